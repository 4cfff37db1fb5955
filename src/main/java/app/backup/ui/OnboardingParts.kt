package app.backup.ui

import app.backup3.MediaSettings
import app.background.ViewModelState

/** Steps of the onboarding wizard (also named SetupStep / BackupChoice). */
enum class OnboardingStep { MODE, PRIVACY, TELEGRAM, SOURCES, STORAGE, BACKUP }

typealias TelegramLoginStatus = TelegramLoginStep
typealias BackupStatus = TelegramLoginStep
typealias LoginStep = TelegramLoginStep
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
