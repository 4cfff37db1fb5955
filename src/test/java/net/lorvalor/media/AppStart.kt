package net.lorvalor.media

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.random.Random
import net.lorvalor.media.stubs.MediaStoreStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.useAndStop
import testing.windowBitmap
import testing.withLicenseStandIn

/**
 * The start (README): opens the app as a user would, under Robolectric, and saves what the first
 * screen shows to the folder in -Dlorvalor.start (screen.png and semantics.txt), target/start by default.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LorvalorMediaApp::class, qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val out = System.getProperty("lorvalor.start", "target/start")
        val app = ApplicationProvider.getApplicationContext<LorvalorMediaApp>()
        // The device's media: a few real pictures and videos in the MediaStore stand-in.
        val day = 86_400_000L
        listOf("IMG_0001.png" to Color.rgb(244, 162, 97), "IMG_0002.png" to Color.rgb(42, 157, 143), "VID_0003.mp4" to 0, "IMG_0004.png" to Color.rgb(38, 70, 83))
            .forEachIndexed { i, (name, color) ->
                val file = File(app.cacheDir, name)
                if (name.endsWith(".mp4")) file.writeBytes(Random(i).nextBytes(200_000))
                else file.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                file.setLastModified(System.currentTimeMillis() - i / 2 * day)
                MediaStoreStandIn.add(app, file, "DCIM/Camera/")
            }
        // The licence setting points at its stand-in, which refuses.
        withLicenseStandIn {
            ActivityScenario.launch(MainActivity::class.java).useAndStop { scenario ->
                compose.waitUntil(20_000) { runCatching { compose.onRoot().fetchSemanticsNode().children.isNotEmpty() }.getOrDefault(false) }
                compose.waitForIdle()
                val dir = File(out).apply { mkdirs() }
                scenario.onActivity { activity ->
                    File(dir, "screen.png").outputStream().use { activity.windowBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                File(dir, "semantics.txt").writeText(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE) + "\n")
                println("Start: wrote ${File(dir, "screen.png")} and ${File(dir, "semantics.txt")}")
            }
        }
    }
}
