/*
 * Draws the whole onboarding flow as one scrolling column whose body switches on the current step:
 * pick a mode, accept consents, log in to Telegram, choose sources, choose a storage policy, then
 * set up background backup. All state comes in as MutableState holders owned by the caller. The
 * screen reads them to draw and writes them straight from toggles and buttons, so moving between
 * steps is just assigning step.value and letting recomposition redraw. Callbacks fire when the
 * user confirms a step or asks for a system action. Back buttons only rewind step and leave every
 * choice as it was.
 */
package app.backup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.license.LicenseState
import app.backup3.AppMode
import app.settings.AppSettings
import app.settings.StoragePolicy
import app.system.BackgroundRestrictions
import app.ui.branding.appLogoPainter
import app.ui.components.ConsentCheckbox
import app.ui.components.InfoCard
import app.ui.components.LegalLinks
import app.ui.components.ModeOptionCard
import app.ui.components.SettingSwitchRow
import app.ui.components.StorageOptionRow
import coil.compose.AsyncImage
import java.io.File

/**
 * Holds no state of its own; each MutableState parameter is read during composition and written by
 * click handlers, so the caller decides how long these values live. Several callbacks take bare
 * Booleans in a fixed order, so callers must match the parameter order exactly, because the
 * compiler cannot catch swapped arguments of the same type.
 */
@Composable
fun BackupSetupScreen(
    appMode: MutableState<AppMode>,
    step: MutableState<OnboardingStep>,
    privacyAccepted: MutableState<Boolean>,
    termsAccepted: MutableState<Boolean>,
    onConsentsAccepted: (Boolean, Boolean) -> Unit,
    onFinishSetup: (AppMode, Boolean) -> Unit,
    loginState: TelegramLoginUiState,
    settings: AppSettings,
    onSubmitPhone: (String) -> Unit,
    onSubmitCode: (String) -> Unit,
    onResendCode: () -> Unit,
    onSubmitPassword: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    onSubmitEmailCode: (String) -> Unit,
    onReviewerAccess: (String, String) -> Unit,
    cameraEnabled: MutableState<Boolean>,
    whatsAppEnabled: MutableState<Boolean>,
    telegramEnabled: MutableState<Boolean>,
    otherMediaEnabled: MutableState<Boolean>,
    genericFilesEnabled: MutableState<Boolean>,
    onRequestAllFilesAccess: () -> Unit,
    onSourcesSelected: (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit,
    storagePolicy: MutableState<StoragePolicy>,
    deletionAcknowledged: MutableState<Boolean>,
    backgroundBackupEnabled: MutableState<Boolean>,
    mobileDataEnabled: MutableState<Boolean>,
    restrictions: BackgroundRestrictions,
    license: LicenseState,
    onVerifyLicense: () -> Unit,
    onSaveNetwork: (Boolean, Long) -> Unit,
    monthlyLimitBytes: MutableState<Long>,
    onSaveBackground: (Boolean, Boolean, Boolean) -> Unit,
    onSaveStorage: (StoragePolicy, Boolean) -> Unit,
    onRequestUnrestricted: () -> Unit,
    onOpenBatterySettings: (Boolean) -> Unit
) {
    // The scroll modifier comes before padding, so the 24dp inset is part of the scrolled content
    // rather than a fixed frame. The spacedBy gap applies between every child, including the
    // spacers.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Extra top space on top of the 18dp column spacing.
        Spacer(Modifier.height(14.dp))
        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = appLogoPainter(),
            contentDescription = null,
            modifier = Modifier.size(88.dp).clip(MaterialTheme.shapes.large)
        )
        Text(
            "Lorvalor Media",
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        // Used as an expression with no else branch, so it must cover every step; adding a step
        // value stops compilation until it gets a subtitle here.
        val subtitle = when (step.value) {
            OnboardingStep.MODE -> "Le tue foto, nel modo che preferisci"
            OnboardingStep.PRIVACY -> "Prima di iniziare"
            OnboardingStep.TELEGRAM -> "Collega il tuo Telegram"
            OnboardingStep.SOURCES -> "Cosa vuoi salvare?"
            OnboardingStep.STORAGE -> "Scegli dove conservare gli originali"
            OnboardingStep.BACKUP -> "Backup automatico, senza sorprese"
        }
        Text(
            subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        // Only one branch is composed at a time. Switching step discards the previous branch's UI,
        // but not its data, because the data lives in the caller's state.
        when (step.value) {
            // Both mode cards set the mode and then go to PRIVACY, so consents are collected
            // whatever mode is chosen.
            OnboardingStep.MODE -> {
                ModeOptionCard(
                    "Usa solo come galleria",
                    "Organizza, visualizza e modifica i contenuti del telefono. Telegram non viene avviato.",
                    Icons.Filled.PhotoLibrary,
                    onClick = {
                        appMode.value = AppMode.LOCAL_GALLERY
                        step.value = OnboardingStep.PRIVACY
                    }
                )
                // Apart from its extra true argument, it differs from the gallery card only in the
                // mode it stores.
                ModeOptionCard(
                    "Connetti Telegram",
                    "Backup nei tuoi Messaggi salvati, ripristino e contenuti cloud fruibili come locali.",
                    Icons.Filled.Cloud,
                    true,
                    onClick = {
                        appMode.value = AppMode.TELEGRAM_CLOUD
                        step.value = OnboardingStep.PRIVACY
                    }
                )
                Text(
                    "Potrai attivare il cloud anche pi\u00f9 tardi dalle Impostazioni.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Every text here depends on appMode.value, so the wording the user agrees to changes
            // with the mode picked in the previous step.
            OnboardingStep.PRIVACY -> {
                InfoCard(
                    Icons.Filled.Lock,
                    "Privacy chiara",
                    if (appMode.value == AppMode.TELEGRAM_CLOUD)
                        "La galleria viene letta sul dispositivo. Solo gli elementi scelti saranno inviati ai Messaggi salvati. Le funzioni Telegram richiedono un account Lorvalor: se non esiste, dopo il login lo registreremo automaticamente con la tua identit\u00e0 Telegram e attiveremo una licenza Beta Tester gratuita per un mese."
                    else
                        "La galleria resta sul dispositivo. In modalit\u00e0 locale non viene effettuato alcun accesso a Telegram."
                )
                // Each checkbox writes its own state directly. The values survive going back to
                // MODE and returning.
                ConsentCheckbox(
                    privacyAccepted.value,
                    "Ho letto l'informativa privacy e autorizzo i trattamenti necessari alla modalit\u00e0 scelta.",
                    { privacyAccepted.value = it }
                )
                ConsentCheckbox(
                    termsAccepted.value,
                    if (appMode.value == AppMode.TELEGRAM_CLOUD)
                        "Accetto i Termini d'uso e richiedo, se necessaria, la registrazione automatica dell'account Lorvalor e l'attivazione della beta gratuita mensile."
                    else
                        "Accetto i Termini d'uso, inclusi i limiti del servizio Telegram e della licenza Lorvalor.",
                    { termsAccepted.value = it }
                )
                LegalLinks()
                // Enabled only when both boxes are ticked, so onConsentsAccepted is in practice
                // always called with (true, true). In cloud mode the flow continues to login. In
                // local mode onFinishSetup ends onboarding at once with false, skipping the
                // sources, storage and backup steps entirely.
                Button(
                    onClick = {
                        onConsentsAccepted(privacyAccepted.value, termsAccepted.value)
                        if (appMode.value == AppMode.TELEGRAM_CLOUD) {
                            step.value = OnboardingStep.TELEGRAM
                        } else {
                            onFinishSetup(appMode.value, false)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = privacyAccepted.value && termsAccepted.value
                ) {
                    Text(if (appMode.value == AppMode.TELEGRAM_CLOUD) "Continua con Telegram" else "Inizia")
                }
                // Goes back without clearing the consent ticks.
                OutlinedButton(
                    onClick = { step.value = OnboardingStep.MODE },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Indietro")
                }
            }

            // No control in this branch sets step to SOURCES. Moving on after a successful login
            // depends on step being changed from outside this screen.
            OnboardingStep.TELEGRAM -> {
                InfoCard(
                    Icons.Filled.CloudUpload,
                    "Solo Messaggi salvati",
                    "Accedi con il numero di telefono. API ID e API hash sono gi\u00e0 integrati come in Lorvalor TV e non ti verranno richiesti."
                )
                // The phone number comes from the saved settings, while the code input, the
                // expected code length and the busy flag come from the live login state.
                TelegramLoginSection(
                    loginState.status,
                    settings.phoneNumber,
                    loginState.codeInput,
                    loginState.codeLength,
                    loginState.isBusy,
                    onSubmitPhone,
                    onSubmitCode,
                    onResendCode,
                    onSubmitPassword,
                    onSubmitEmail,
                    onSubmitEmailCode,
                    onReviewerAccess
                )
                // Shows whatever message the login state holds, in error colour only when the
                // status is ERROR and in the muted colour for every other status.
                Text(
                    loginState.statusMessage,
                    color = if (loginState.status == TelegramLoginStatus.ERROR) {
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
                // Passes LOCAL_GALLERY to onFinishSetup without writing appMode.value. The holder
                // therefore keeps TELEGRAM_CLOUD unless the caller updates it.
                OutlinedButton(
                    onClick = { onFinishSetup(AppMode.LOCAL_GALLERY, false) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Continua senza Telegram")
                }
            }

            // Each switch writes its own holder immediately. The chosen set is reported to the
            // caller only when Continua is pressed.
            OnboardingStep.SOURCES -> {
                Text(
                    "Scegli le sorgenti. Potrai cambiarle in qualsiasi momento.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
                SettingSwitchRow(
                    "Fotocamera",
                    "Foto e video acquisiti dal telefono",
                    Icons.Filled.PhotoCamera,
                    cameraEnabled.value,
                    onCheckedChange = { cameraEnabled.value = it }
                )
                SettingSwitchRow(
                    "WhatsApp",
                    "Immagini, video e documenti di WhatsApp",
                    Icons.Filled.Chat,
                    whatsAppEnabled.value,
                    iconTint = Color(0xFF128C7E),
                    onCheckedChange = { whatsAppEnabled.value = it }
                )
                SettingSwitchRow(
                    "Telegram",
                    "Media e file salvati dall'app Telegram",
                    Icons.Filled.Send,
                    telegramEnabled.value,
                    iconTint = Color(0xFF229ED9),
                    onCheckedChange = { telegramEnabled.value = it }
                )
                SettingSwitchRow(
                    "Altre foto e video",
                    "Screenshot, download e altre raccolte",
                    Icons.Filled.PhotoLibrary,
                    otherMediaEnabled.value,
                    onCheckedChange = { otherMediaEnabled.value = it }
                )
                SettingSwitchRow(
                    "File generici",
                    "Documenti e file che non sono foto o video",
                    Icons.Filled.Description,
                    genericFilesEnabled.value,
                    onCheckedChange = { genericFilesEnabled.value = it }
                )
                // These sources live outside the media store and need broad file access
                if (whatsAppEnabled.value || telegramEnabled.value || genericFilesEnabled.value) {
                    // Shown while any of the three flagged sources is on and hidden again as soon
                    // as all three are off.
                    AllFilesAccessSection(onRequestAllFilesAccess)
                }
                // Continua is disabled when all five sources are off, so onSourcesSelected never
                // receives five false values from this screen.
                val anySourceSelected = cameraEnabled.value || whatsAppEnabled.value || telegramEnabled.value ||
                    otherMediaEnabled.value || genericFilesEnabled.value
                // The five flags are passed in the order camera, WhatsApp, Telegram, other media,
                // generic files. This must match the callback's parameter order, since all five
                // are Booleans.
                Button(
                    onClick = {
                        onSourcesSelected(
                            cameraEnabled.value,
                            whatsAppEnabled.value,
                            telegramEnabled.value,
                            otherMediaEnabled.value,
                            genericFilesEnabled.value
                        )
                        step.value = OnboardingStep.STORAGE
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = anySourceSelected
                ) {
                    Text("Continua")
                }
                // Goes back to the login step, not to consents. Source toggles keep their values.
                OutlinedButton(
                    onClick = { step.value = OnboardingStep.TELEGRAM },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Indietro")
                }
            }

            OnboardingStep.STORAGE -> {
                // The account header appears only once the login state has a non-blank account
                // name.
                if (!loginState.accountName.isBlank()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val avatarPath = loginState.avatarPath
                        // The avatar is loaded from a local file path through Coil only when the
                        // path is both non-null and non-blank. Otherwise the name is shown without
                        // an image.
                        if (avatarPath != null && !avatarPath.isBlank()) {
                            AsyncImage(
                                model = File(avatarPath),
                                contentDescription = null,
                                modifier = Modifier.size(48.dp).clip(CircleShape)
                            )
                        }
                        Column {
                            Text(loginState.accountName, style = MaterialTheme.typography.titleMedium)
                            Text("Telegram collegato", color = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
                // Selecting keep-local also resets the deletion acknowledgement. Switching back to
                // Telegram-only later therefore requires ticking the box again.
                StorageOptionRow(
                    storagePolicy.value == StoragePolicy.KEEP_LOCAL_AND_TELEGRAM,
                    "Sul dispositivo e su Telegram",
                    "Mantieni gli originali sul telefono e una copia nei Messaggi salvati.",
                    Icons.Filled.PhoneAndroid,
                    {
                        storagePolicy.value = StoragePolicy.KEEP_LOCAL_AND_TELEGRAM
                        deletionAcknowledged.value = false
                    }
                )
                // Selecting Telegram-only does not touch the acknowledgement, so a tick that is
                // already set carries over.
                StorageOptionRow(
                    storagePolicy.value == StoragePolicy.TELEGRAM_ONLY,
                    "Solo su Telegram",
                    "Dopo la verifica completa, l'app prepara la rimozione locale. Android pu\u00f2 chiedere una conferma di sistema.",
                    Icons.Filled.CloudDone,
                    { storagePolicy.value = StoragePolicy.TELEGRAM_ONLY }
                )
                // The red confirmation card exists only for TELEGRAM_ONLY. While keep-local is
                // selected the acknowledgement cannot be changed here and stays false.
                if (storagePolicy.value == StoragePolicy.TELEGRAM_ONLY) {
                    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = deletionAcknowledged.value,
                                onCheckedChange = { deletionAcknowledged.value = it }
                            )
                            Text(
                                "Ho capito che gli originali verranno rimossi dal dispositivo dopo la verifica.",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
                // Local removal needs an explicit acknowledgement before moving on
                val canContinue = storagePolicy.value != StoragePolicy.TELEGRAM_ONLY || deletionAcknowledged.value
                // Continua only advances the step. The storage choice is not saved here, only
                // later by the final button on the BACKUP step.
                Button(
                    onClick = { step.value = OnboardingStep.BACKUP },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canContinue
                ) {
                    Text("Continua")
                }
                // Returns to sources. The chosen policy and acknowledgement stay as set.
                OutlinedButton(
                    onClick = { step.value = OnboardingStep.SOURCES },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Indietro")
                }
            }

            OnboardingStep.BACKUP -> {
                // Toggling only writes the holder. The setting is saved through the final button,
                // not on each change.
                SettingSwitchRow(
                    "Backup in background",
                    "Riprende automaticamente con la rete consentita, anche a schermo spento",
                    Icons.Filled.CloudUpload,
                    backgroundBackupEnabled.value,
                    onCheckedChange = { backgroundBackupEnabled.value = it }
                )
                // The subtitle follows the toggle, describing the limited mobile-data mode when on
                // and the Wi-Fi-only wait when off.
                SettingSwitchRow(
                    "Usa anche i dati mobili",
                    if (mobileDataEnabled.value) "Con limite mensile configurabile" else "Il backup attende il Wi-Fi",
                    Icons.Filled.SignalCellularAlt,
                    mobileDataEnabled.value,
                    onCheckedChange = { mobileDataEnabled.value = it }
                )
                // The limit picker is hidden while mobile data is off, but monthlyLimitBytes keeps
                // its last value and is still handed to the final save.
                if (mobileDataEnabled.value) {
                    Text("Limite mensile dati SIM", style = MaterialTheme.typography.titleSmall)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Offers three fixed presets.
                        for (gigabytes in listOf(5L, 10L, 20L)) {
                            // Converts gigabytes to bytes with 2^30 bytes per GB. For example, 5
                            // gives 5,368,709,120 and 10 gives 10,737,418,240.
                            val limitBytes = 1_073_741_824L * gigabytes
                            // The preset equal to the stored value is drawn as a filled button and
                            // the others as outlined. If the stored limit matches none of the
                            // three, no preset appears selected until one is tapped.
                            if (monthlyLimitBytes.value == limitBytes) {
                                Button(
                                    onClick = { monthlyLimitBytes.value = limitBytes },
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text("$gigabytes GB")
                                }
                            } else {
                                OutlinedButton(
                                    onClick = { monthlyLimitBytes.value = limitBytes },
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text("$gigabytes GB")
                                }
                            }
                        }
                    }
                    Text(
                        "Raggiunto il limite, i caricamenti attendono il Wi-Fi o il mese successivo.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The restriction card appears only while background backup is on. Both its colour
                // and its text follow restrictions.isUnrestricted.
                if (backgroundBackupEnabled.value) {
                    val containerColor = if (restrictions.isUnrestricted) {
                        MaterialTheme.colorScheme.tertiaryContainer
                    } else {
                        MaterialTheme.colorScheme.secondaryContainer
                    }
                    Card(colors = CardDefaults.cardColors(containerColor = containerColor)) {
                        Column(
                            modifier = Modifier.padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                if (restrictions.isUnrestricted) {
                                    "Android consente il backup in background."
                                } else {
                                    "Android potrebbe limitare il backup in background."
                                },
                                style = MaterialTheme.typography.bodySmall
                            )
                            // The remove-restrictions action is offered only while Android still
                            // restricts the app.
                            if (!restrictions.isUnrestricted) {
                                TextButton(onClick = onRequestUnrestricted) {
                                    Text("Rimuovi limitazioni")
                                }
                            }
                            // Opens system settings in both cases and passes along the current
                            // mobile-data choice.
                            TextButton(onClick = { onOpenBatterySettings(mobileDataEnabled.value) }) {
                                Text("Impostazioni di sistema")
                            }
                        }
                    }
                }
                // The license block sits above the final button because that button stays disabled
                // until license.isVerified is true.
                LicenseSection(license, true, onVerifyLicense)
                // The click handler is built by SyncAction from three forwarding lambdas plus the
                // five state holders wrapped by M.a0_2. Each lambda casts its arguments back to
                // the types that onSaveNetwork, onSaveBackground and onSaveStorage expect. A value
                // of another type would throw ClassCastException at click time rather than fail to
                // compile. Because the background lambda casts three Booleans, their positions
                // must line up with onSaveBackground's parameters.
                Button(
                    // SyncAction: the schedule is (Wi-Fi only = no mobile data, background, not only while charging).
                    onClick = SyncAction(
                        { mobile, limit -> onSaveNetwork(mobile as Boolean, limit as Long) },
                        { wifiOnly, background, charging -> onSaveBackground(wifiOnly as Boolean, background as Boolean, charging as Boolean) },
                        { policy, accepted -> onSaveStorage(policy as StoragePolicy, accepted as Boolean) },
                        M.a0_2(mobileDataEnabled), M.a0_2(monthlyLimitBytes), M.a0_2(backgroundBackupEnabled),
                        M.a0_2(storagePolicy), M.a0_2(deletionAcknowledged),
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = license.isVerified
                ) {
                    Text("Completa configurazione")
                }
                // Returns to the storage step. Backup toggles and the data limit keep their
                // values.
                OutlinedButton(
                    onClick = { step.value = OnboardingStep.STORAGE },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Indietro")
                }
                // The footer explains the incomplete-setup state when background backup is on but
                // restricted. Otherwise it repeats that cloud backup waits for license
                // verification.
                Text(
                    if (backgroundBackupEnabled.value && !restrictions.isUnrestricted)
                        "Puoi continuare e usare la galleria. Il backup automatico rester\u00e0 indicato come configurazione incompleta finch\u00e9 Android lo limita."
                    else
                        "Il backup cloud si attiva solo dopo la verifica della licenza.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Bottom space so the last control is not flush with the scroll end.
        Spacer(Modifier.height(24.dp))
    }
}
