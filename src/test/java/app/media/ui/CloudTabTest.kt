package app.media.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.backup3.AppMode
import kotlinx.coroutines.runBlocking
import net.lorvalor.media.work.graph
import net.lorvalor.media.LorvalorMediaApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.launchOnMainScreen
import testing.signIn
import testing.useAndStop
import testing.withLicenseStandIn

// The Cloud tab of the main screen holds the upload queue (MediaRoot -> mediaScreenBody -> BackupUiKt.showQueueSummary).
@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class, qualifiers = "w411dp-h2400dp")
class CloudTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()

    private fun waitUntilShown(text: String) = compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun cloudTabShowsTheQueueAndItsStartButtonAsksForTelegramFirst() {
        launchOnMainScreen(app, AppMode.TELEGRAM_CLOUD).useAndStop {
            waitUntilShown("Cloud")
            compose.onNodeWithText("Cloud").performClick()
            waitUntilShown("Backup su Telegram")
            compose.onNodeWithText("Tutto tranquillo").assertExists()
            compose.onNodeWithText("Nessuna copia da eliminare").assertExists()
            compose.onNodeWithText("Avvia backup manuale").performClick()
            waitUntilShown("Accedi a Telegram prima di continuare")
        }
    }

    @Test
    fun galleryOnlyUserWhoEnablesTheCloudResumesTheWizardAtTheTelegramStepThenTheSources() = withLicenseStandIn {
        launchOnMainScreen(app, AppMode.LOCAL_ONLY).useAndStop {
            waitUntilShown("Cloud")
            compose.onNodeWithText("Cloud").performClick()
            waitUntilShown("Attiva cloud Telegram")
            compose.onNodeWithText("Attiva cloud Telegram").performScrollTo().performClick()
            // The mode and the consents are already given: the wizard opens at the login.
            waitUntilShown("Collega il tuo Telegram")
            runBlocking { signIn(app.graph().telegramClient, app) }
            waitUntilShown("Cosa vuoi salvare?")
        }
    }
}
