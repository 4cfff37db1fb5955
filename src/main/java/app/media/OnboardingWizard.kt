package app.media

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.backup.ui.BackupSetupScreen
import app.backup.ui.OnboardingStep
import app.backup.ui.TelegramAccountUi
import app.backup.ui.TelegramLoginStep
import app.backup.ui.TelegramLoginUiState
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.MediaSettings
import app.license.LicenseState
import app.license.MediaLicenseState
import app.background.ViewModelState

/**
 * IconCache.render: the onboarding wizard MainScreenContent shows, holding the wizard's state (seeded from
 * the settings) and drawing it with BackupSetupScreen. The callbacks are the view model's, in the order
 * MainScreenContent passes them.
 */
@Composable
fun OnboardingWizard(
    settings: MediaSettings,
    telegram: TelegramAccountUi,
    license: MediaLicenseState,
    background: ViewModelState,
    beginCloudOnboarding: (Boolean, Boolean) -> Unit,
    finishLocalOnboarding: (Boolean, Boolean) -> Unit,
    finishCloudOnboarding: (ConflictPolicy, Boolean) -> Unit,
    updateSources: (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit,
    updateSchedule: (Boolean, Boolean, Boolean) -> Unit,
    updateMobileDataPolicy: (Boolean, Long) -> Unit,
    openBackgroundSettings: () -> Unit,
    confirmVendorBackgroundAccess: (Boolean) -> Unit,
    submitPhone: (String) -> Unit,
    submitCode: (String) -> Unit,
    resendCode: () -> Unit,
    submitPassword: (String) -> Unit,
    submitEmailAddress: (String) -> Unit,
    submitEmailCode: (String) -> Unit,
    reviewerAccess: (String, String) -> Unit,
    addDocumentsFolder: () -> Unit,
    recheckLicense: () -> Unit,
    modifier: Modifier?,
) {
    val appMode = rememberSaveable { mutableStateOf(settings.appMode) }
    val step = rememberSaveable { mutableStateOf(OnboardingStep.MODE) }
    val privacyAccepted = rememberSaveable { mutableStateOf(false) }
    val termsAccepted = rememberSaveable { mutableStateOf(false) }
    val camera = rememberSaveable { mutableStateOf(settings.backupCamera) }
    val whatsApp = rememberSaveable { mutableStateOf(settings.backupWhatsApp) }
    val telegramSource = rememberSaveable { mutableStateOf(settings.backupTelegram) }
    val otherMedia = rememberSaveable { mutableStateOf(settings.backupOtherMedia) }
    val genericFiles = rememberSaveable { mutableStateOf(settings.backupGenericFiles) }
    val storagePolicy = rememberSaveable { mutableStateOf(settings.storageMode) }
    val deletionAcknowledged = rememberSaveable { mutableStateOf(settings.telegramOnlyDeletionAccepted) }
    val backgroundBackup = rememberSaveable { mutableStateOf(settings.automaticBackup) }
    val mobileData = rememberSaveable { mutableStateOf(settings.mobileDataEnabled) }
    val monthlyLimit = rememberSaveable { mutableStateOf(settings.mobileDataMonthlyLimitBytes) }
    // Once Telegram reports the account ready, the wizard moves on from the login step by itself.
    LaunchedEffect(step.value, telegram.prompt) {
        if (step.value == OnboardingStep.TELEGRAM && telegram.prompt == TelegramLoginStep.READY) {
            step.value = OnboardingStep.SOURCES
        }
    }
    Box(modifier ?: Modifier) {
        BackupSetupScreen(
            appMode, step, privacyAccepted, termsAccepted,
            { privacy, terms -> if (appMode.value == AppMode.TELEGRAM_CLOUD) beginCloudOnboarding(privacy, terms) },
            { _, _ -> finishLocalOnboarding(privacyAccepted.value, termsAccepted.value) },
            TelegramLoginUiState(
                telegram.prompt, "", telegram.codeLength, telegram.submitting, telegram.status,
                telegram.accountName, telegram.avatarPath,
            ),
            settings,
            submitPhone, submitCode, resendCode, submitPassword, submitEmailAddress, submitEmailCode, reviewerAccess,
            camera, whatsApp, telegramSource, otherMedia, genericFiles,
            addDocumentsFolder,
            updateSources,
            storagePolicy, deletionAcknowledged, backgroundBackup, mobileData,
            background,
            LicenseState(license),
            recheckLicense,
            updateMobileDataPolicy,
            monthlyLimit,
            // The schedule takes (Wi-Fi only, automatic, charging only).
            { automatic, mobile, _ -> updateSchedule(!mobile, automatic, false) },
            finishCloudOnboarding,
            openBackgroundSettings,
            confirmVendorBackgroundAccess,
        )
    }
}
