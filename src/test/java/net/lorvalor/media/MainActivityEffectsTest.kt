/*
 * Drives MainActivity under Robolectric and checks that view-model effects become platform
 * requests: permission requests, chooser intents, intent-sender consent requests, notices and a
 * settings activity. Each test gets the activity from start(), works inside useAndStop, and reads
 * what Robolectric's shadows recorded. Work on the main looper only advances while the test idles
 * it, so every check after an asynchronous step goes through waitFor. waitFor idles Compose and
 * re-tests its condition for up to 20 seconds. The first test reaches its effect through the
 * onboarding UI and a share call; the second emits effects straight into vm.events.
 */
package net.lorvalor.media

import android.Manifest
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.sync.ConfirmDelete
import app.sync.Edit
import app.sync.OpenWith
import java.io.File
import net.lorvalor.media.stubs.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.launchForNewUser
import testing.useAndStop

// The view model's effects reach MainActivity through the collector ScreenContent starts.
@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class)
class MainActivityEffectsTest {
    /**
     * An empty rule launches nothing; it only finds the Compose content of whatever activity
     * start() launched, which the text lookups and waitUntil calls rely on.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()

    /** Starts MainActivity for a new user and hands it over (testing.launchForNewUser). */
    private fun start(): Pair<ActivityScenario<MainActivity>, MainActivity> {
        val scenario = launchForNewUser(app)
        lateinit var activity: MainActivity
        // onActivity runs the block on the main thread before returning, so the lateinit is set by
        // the time the next line reads it; reading it unset would throw.
        scenario.onActivity { activity = it }
        return scenario to activity
    }

    // The main looper runs only while the test idles it.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) { compose.waitForIdle(); condition() }

    @Test
    fun galleryOnlyFinishAsksForTheMediaPermissionsAndAPhotoIsShared() {
        val file = File(app.cacheDir, "foto.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val photo = MediaStoreStandIn.add(app, file, "DCIM/Camera/")
        val (scenario, activity) = start()
        scenario.useAndStop {
            compose.onNodeWithText("Usa solo come galleria").performClick()
            // The consent labels are matched by substring, so text around them may change without
            // breaking the lookup.
            compose.onNodeWithText("Ho letto l'informativa privacy", substring = true).performClick()
            compose.onNodeWithText("Accetto i Termini d'uso", substring = true).performClick()
            compose.onNodeWithText("Inizia").performScrollTo().performClick()
            waitFor { shadowOf(activity).lastRequestedPermission != null }
            val request = shadowOf(activity).lastRequestedPermission
            // containsAll lets the request carry more permissions than these two.
            assertTrue(request.requestedPermissions.toList().containsAll(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)))
            // Emptying the started-activity queue here means the later peek sees only the share
            // chooser.
            shadowOf(activity).clearNextStartedActivities() // the permission dialog
            // The user allows them; the answer indexes the media now readable.
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            // An IntArray of zeros reports PERMISSION_GRANTED for every requested permission,
            // matching the grants just made on the shadow application.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))

            waitFor { activity.viewModel.items.value.isNotEmpty() }
            // single() throws unless exactly one item was indexed, which holds because only the
            // photo was added.
            activity.viewModel.share(activity.viewModel.items.value.single().stableId)
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // Only the row ids are compared, so the shared Uri may be built differently from the
            // one MediaStoreStandIn returned, as long as it names the same row.
            assertEquals(ContentUris.parseId(photo), ContentUris.parseId(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!))
        }
    }

    // Their producers need a remote file, a real MediaStore's write/delete requests or Telegram: the effects go
    // into the view model's channel as those producers send them.
    @Test
    fun openWithEditDeleteConsentAndBatteryEffectsReachTheActivity() {
        val (scenario, activity) = start()
        scenario.useAndStop {
            val vm = activity.viewModel
            // The file is never written; the checks here look only at intents built from this Uri.
            val file = Uri.fromFile(File(app.cacheDir, "nota.pdf"))
            vm.events.tryEmit(OpenWith(file, "application/pdf", "nota.pdf"))
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

            // No editor is installed: MainActivity says so.
            vm.events.tryEmit(Edit(file, "image/jpeg", "foto.jpg"))
            // The notice is compared word for word, so any change to its text makes this wait time
            // out after 20 seconds.
            waitFor { vm.notice.value == "Nessun editor compatibile installato per questo contenuto." }
            // A MediaStore photo first asks for the user's write consent, and the edit waits on it.
            val photo = File(app.cacheDir, "foto.jpg").apply { writeBytes(ByteArray(16)) }
            vm.events.tryEmit(Edit(MediaStoreStandIn.add(app, photo, "DCIM/Camera/"), "image/jpeg", "foto.jpg"))
            // Both must hold: the edit is parked in pendingEdit while the write-consent request
            // goes out.
            waitFor { activity.pendingEdit != null && shadowOf(activity).lastIntentSenderRequest != null }

            // A delete waits on the MediaStore consent, with the id kept for the result.
            val consent = PendingIntent.getActivity(app, 0, Intent("consent"), PendingIntent.FLAG_IMMUTABLE)
            vm.events.tryEmit(ConfirmDelete("item-1", consent))
            waitFor { shadowOf(activity).lastIntentSenderRequest != null }
            // Matching the intent sender of consent tells this request apart from the
            // write-consent request recorded for the edit above.
            assertEquals(consent.intentSender, shadowOf(activity).lastIntentSenderRequest.intentSender)
            assertEquals("item-1", activity.pendingDeleteId)

            vm.openBackgroundExecutionSettings()
            // Only the notice's opening is checked, so its remaining text may vary.
            waitFor { vm.notice.value?.startsWith("Completa l'opzione mostrata") == true }
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).nextStartedActivity.action)
        }
    }
}
