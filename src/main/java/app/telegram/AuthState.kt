package app.telegram

/**
 * Telegram sign-in state published by TdlibGateway. The top-level state classes of this package
 * are its values; the type aliases here and in package telegram are other names for them (a
 * `when` over AuthState counts only the declared names).
 */
sealed interface AuthState

typealias LoginState = AuthState

/** No TDLib client, or its session has closed (after Close or LogOut). */
object IdleState : AuthState

typealias ClosedState = IdleState

typealias LoggedOutState = IdleState

object AuthStarting : AuthState

typealias StartingState = AuthStarting

object AuthPhoneRequired : AuthState

data class AuthEmailRequired(val allowAppleId: Boolean, val allowGoogleId: Boolean) : AuthState

object AuthRegistrationRequired : AuthState

/** Signed in; the account and its Saved Messages chat are being loaded. */
object VerifyingSavedMessages : AuthState

object LoggingOut : AuthState

object SessionClosing : AuthState

/** The session's view for the cloud status card (it reads no member). */
typealias TelegramSession = TelegramTransferProgress

/** True in every login step, from which a phone number or QR login can be sent. */
fun isReadyForPhone(state: AuthState): Boolean =
    state is AuthPhoneRequired ||
        state is WaitingForCode ||
        state is WaitingForPassword ||
        state is AuthEmailRequired ||
        state is WaitingForEmailCode ||
        state is AuthRegistrationRequired
