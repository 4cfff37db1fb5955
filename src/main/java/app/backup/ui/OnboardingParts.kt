package app.backup.ui

import app.backup3.MediaSettings
import app.viewmodel.ViewModelState

/** Steps of the onboarding wizard (also named SetupStep / BackupChoice). */
enum class OnboardingStep { MODE, PRIVACY, TELEGRAM, SOURCES, STORAGE, BACKUP }

/** Where the Telegram login stands; TelegramAccountUi.prompt (also TelegramPrompt, BackupStatus, LoginStep). */
enum class TelegramLoginStep {
    LOCAL_ONLY, STARTING, PHONE, CODE, PASSWORD, EMAIL_ADDRESS, EMAIL_CODE, OTHER_DEVICE, REGISTRATION, READY, ERROR
}

typealias TelegramLoginStatus = TelegramLoginStep
typealias BackupStatus = TelegramLoginStep
typealias ContextAction = LegalLinkAction

/** The login step of the wizard, read from TelegramAccountUi plus the code being typed. */
data class TelegramLoginUiState(
    val status: TelegramLoginStatus,
    val codeInput: String,
    val codeLength: Int,
    val isBusy: Boolean,
    val statusMessage: String,
    val accountName: String,
    val avatarPath: String?,
)

val MediaSettings.phoneNumber: String get() = telegramPhone ?: ""

val ViewModelState.isUnrestricted: Boolean get() = isFullyUnrestricted()
