/*
 * Turns session state into the prompt kind and text that the account screen shows. Gallery-only
 * local mode takes priority, then a non-blank error, and only after that the auth state itself.
 * The busy flag is copied into every result, so the screen can show that a request is being
 * submitted.
 */
package app.sync

import app.backup3.AppMode
import app.backup3.MediaSettings
import app.telegram.AuthEmailRequired
import app.telegram.AuthFailed
import telegram.AuthInitial
import app.telegram.AuthPhoneRequired
import app.telegram.AuthRegistrationRequired
import app.telegram.AuthStarting
import app.telegram.AuthState
import app.telegram.IdleState
import app.telegram.LoggingOut
import app.telegram.ReadyState
import app.telegram.SessionClosing
import app.telegram.VerifyingSavedMessages
import app.telegram.WaitingForCode
import app.telegram.WaitingForEmailCode
import app.telegram.WaitingForOtherDeviceConfirmation
import app.telegram.WaitingForPassword
import app.backup.ui.TelegramAccountUi
import ui.TelegramPrompt

// Combines auth state, last error, settings and busy flag into the account UI state.
internal fun UploadViewModel.buildAuthPrompt():
    suspend (AuthState, String?, MediaSettings, Boolean) -> TelegramAccountUi = { state, error, settings, busy ->
    if (settings.mode == AppMode.LOCAL_ONLY && settings.galleryOnly) {
        // Both conditions must hold. Local-only mode with galleryOnly false still falls through to
        // the error and auth checks.
        TelegramAccountUi(TelegramPrompt.LOCAL_ONLY, "Modalit\u00e0 solo galleria", submitting = busy)
    } else if (!error.isNullOrBlank()) {
        // A null, empty or whitespace-only error is ignored, so a blank message never hides the
        // auth prompt.
        TelegramAccountUi(TelegramPrompt.ERROR, error, submitting = busy)
    } else {
        val ui = when (state) {
            // This when is used as an expression with no else branch, so it must cover every
            // AuthState, and any new state needs its own branch here.
            AuthInitial,
            AuthStarting -> TelegramAccountUi(TelegramPrompt.STARTING, "Avvio sicuro di TDLib\u2026")
            AuthPhoneRequired -> TelegramAccountUi(
                TelegramPrompt.PHONE,
                "Inserisci il numero dell'account personale Telegram"
            )
            is WaitingForCode -> TelegramAccountUi(
                TelegramPrompt.CODE,
                "Inserisci il codice ricevuto da Telegram",
                phone = state.phone,
                codeLength = state.codeLength
            )
            is WaitingForPassword -> TelegramAccountUi(
                TelegramPrompt.PASSWORD,
                "Verifica in due passaggi \u00b7 suggerimento: ${state.hint}"
            )
            is AuthEmailRequired -> TelegramAccountUi(
                TelegramPrompt.EMAIL_ADDRESS,
                "Telegram richiede un indirizzo email"
            )
            is WaitingForEmailCode -> TelegramAccountUi(
                TelegramPrompt.EMAIL_CODE,
                "Codice inviato a ${state.email}"
            )
            is WaitingForOtherDeviceConfirmation -> TelegramAccountUi(
                TelegramPrompt.OTHER_DEVICE,
                "Conferma l'accesso da un altro dispositivo Telegram.",
                confirmationLink = state.link
            )
            AuthRegistrationRequired -> TelegramAccountUi(
                TelegramPrompt.REGISTRATION,
                "Numero Telegram non ancora registrato"
            )
            // It reuses the STARTING prompt kind; only the message differs from startup.
            VerifyingSavedMessages -> TelegramAccountUi(
                TelegramPrompt.STARTING,
                "Verifica dei Messaggi salvati\u2026"
            )
            is ReadyState -> {
                // A blank display name falls back to a generic label, so the account header never
                // shows an empty name.
                val accountName = if (state.displayName.isBlank()) "Account Telegram" else state.displayName
                // Name, username, photo path and phone are passed by position, so their order must
                // match the TelegramAccountUi constructor.
                TelegramAccountUi(
                    TelegramPrompt.READY,
                    "Connesso \u00b7 backup esclusivamente nei Messaggi salvati",
                    accountName,
                    state.username,
                    state.photoPath,
                    state.phone
                )
            }
            // Both shutdown states share the STARTING prompt kind with the same closing message.
            LoggingOut,
            SessionClosing -> TelegramAccountUi(TelegramPrompt.STARTING, "Chiusura sessione Telegram\u2026")
            // After the session closes, the user is sent back to the phone prompt to reconnect.
            IdleState -> TelegramAccountUi(
                TelegramPrompt.PHONE,
                "Sessione chiusa. Inserisci un numero per riconnetterti."
            )
            is AuthFailed -> TelegramAccountUi(TelegramPrompt.ERROR, "Errore Telegram: ${state.message}")
        }
        // The branches above build their values without submitting, so busy is applied once here.
        ui.copy(submitting = busy)
    }
}
