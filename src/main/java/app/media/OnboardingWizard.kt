@file:Suppress("UNCHECKED_CAST")

package app.media

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.backup.ui.BackupSetupScreen
import app.backup.ui.DefaultValueProvider
import app.backup.ui.LoadCloudStateJob
import app.backup.ui.OnboardingStep
import app.backup.ui.ResetSourcesJob
import app.backup.ui.StateValueSupplier
import app.backup.ui.TelegramAccountUi
import app.backup.ui.TelegramLoginUiState
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.MediaSettings
import app.license.LicenseState
import app.license.MediaLicenseState
import app.background.ViewModelState
import kotlinx.coroutines.CoroutineScope

/** A decompiled suspend lambda (M3.i_2) as the effect block LaunchedEffect runs. */
private fun M3.i_2.effect() = this as suspend CoroutineScope.() -> Unit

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
    // The seeds: the mode and the sources from the settings (StateValueSupplier; a cloud setup starts at the
    // Telegram step), the consents, storage and background choices at their defaults (DefaultValueProvider).
    val appMode = rememberSaveable(init = StateValueSupplier(settings, 0)::a) as MutableState<AppMode>
    val step = rememberSaveable(init = StateValueSupplier(settings, 8)::a) as MutableState<OnboardingStep>
    val privacyAccepted = rememberSaveable(init = DefaultValueProvider(1)) as MutableState<Boolean>
    val termsAccepted = rememberSaveable(init = DefaultValueProvider(3)) as MutableState<Boolean>
    val camera = rememberSaveable(init = StateValueSupplier(settings, 1)::a) as MutableState<Boolean>
    val whatsApp = rememberSaveable(init = StateValueSupplier(settings, 2)::a) as MutableState<Boolean>
    val telegramSource = rememberSaveable(init = StateValueSupplier(settings, 3)::a) as MutableState<Boolean>
    val otherMedia = rememberSaveable(init = StateValueSupplier(settings, 4)::a) as MutableState<Boolean>
    val genericFiles = rememberSaveable(init = StateValueSupplier(settings, 5)::a) as MutableState<Boolean>
    val storagePolicy = rememberSaveable(init = DefaultValueProvider(5)) as MutableState<ConflictPolicy>
    val deletionAcknowledged = rememberSaveable(init = DefaultValueProvider(4)) as MutableState<Boolean>
    val backgroundBackup = rememberSaveable(init = DefaultValueProvider(2)) as MutableState<Boolean>
    val mobileData = rememberSaveable(init = StateValueSupplier(settings, 6)::a) as MutableState<Boolean>
    val monthlyLimit = rememberSaveable(init = StateValueSupplier(settings, 7)::a) as MutableState<Long>
    // A pending cloud setup that the settings report later moves to the Telegram step (to the sources once signed
    // in), and the Telegram step moves on by itself once the account is ready.
    LaunchedEffect(settings, telegram.prompt, block = LoadCloudStateJob(settings, telegram, M.a0_2(appMode), M.a0_2(step), null).effect())
    LaunchedEffect(step.value, telegram.prompt, block = ResetSourcesJob(telegram, M.a0_2(step), null).effect())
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
            updateSchedule,
            finishCloudOnboarding,
            openBackgroundSettings,
            confirmVendorBackgroundAccess,
        )
    }
}
