package app.media;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.backup.ui.TelegramAccountUi;
import app.backup3.MediaSettings;
import app.license.MediaLicenseState;
import app.background.ViewModelState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

/**
 * The onboarding wizard under the name and post-R8 parameter list MainScreenContent calls it with; hands
 * on to the Kotlin composable OnboardingWizard with that compiler's own changed flags (0: all uncertain).
 */
public final class IconCache {
    /** The Filled.CloudQueue vector, built once by SettingsLambda's case 4. */
    public static androidx.compose.ui.graphics.vector.ImageVector cloudQueue;

    private IconCache() {
    }

    public static void render(MediaSettings settings, TelegramAccountUi telegram, MediaLicenseState license, ViewModelState background,
            Function2 beginCloud, Function2 finishLocal, Function2 finishCloud, Function5 sources, Function3 schedule, Function2 mobileData,
            Function0 backgroundSettings, Function1 vendorAccess, Function1 phone, Function1 code, Function0 resend, Function1 password,
            Function1 emailAddress, Function1 emailCode, Function2 reviewer, Function0 documentsFolder, Function0 recheckLicense,
            Modifier modifier, M.p_2 composer, int changed) {
        OnboardingWizardKt.OnboardingWizard(settings, telegram, license, background, beginCloud, finishLocal, finishCloud, sources,
                schedule, mobileData, backgroundSettings, vendorAccess, phone, code, resend, password, emailAddress, emailCode, reviewer,
                documentsFolder, recheckLicense, modifier, composer.c, 0, 0, 0);
    }
}
