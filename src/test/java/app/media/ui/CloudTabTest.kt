package app.media.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.backup3.AppMode
import net.lorvalor.media.LorvalorMediaApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.launchOnMainScreen
import testing.useAndStop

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
}
