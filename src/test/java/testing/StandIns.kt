package testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.backup3.AppMode
import app.sync.UploadViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.backup3.mediaDataStore
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.telegram.ApiCredentialsProvider
import app.telegram.AuthPhoneRequired
import app.sync.TelegramSessionManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.lorvalor.media.LorvalorMediaApp
import app.telegram.ReadyState
import app.telegram.TdlibGateway
import app.telegram.WaitingForCode
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import licenseserver.LicenseServerStandIn
import net.lorvalor.media.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job

/** Puts the device on a validated Wi-Fi network. */
fun onWifi(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
}

/**
 * Signs [gateway] in on the TDLib stand-in with the login code it delivers. The app's start-up
 * (CloudSessionRefresh) starts TDLib too when the settings store, one per process, still holds an
 * earlier test's cloud mode; it decides and restarts under its container's backgroundLock. So TDLib is
 * started here under that lock, unless the app started it (closing a client that is still starting lets
 * its pending SetTdlibParameters reach the next one), and the lock is held until the client asks for the
 * phone: else the app's restart could close this client, even once it is signed in.
 */
suspend fun signIn(gateway: TdlibGateway, context: Context) {
    val container = (context.applicationContext as? LorvalorMediaApp)?.container
    val lock = TelegramSessionManager::class.java.getDeclaredField("backgroundLock").apply { isAccessible = true }
        .let { field -> container?.let { field.get(it) as Mutex } } ?: Mutex()
    lock.withLock {
        if (gateway.client == null) gateway.restart(ApiCredentialsProvider.loadApiCredentials())
        withTimeout(20_000L) { gateway.authState.first { it == AuthPhoneRequired } }
    }
    gateway.sendPhoneNumber("+39 333 123 4567")
    withTimeout(20_000L) { gateway.authState.first { it is WaitingForCode } }
    gateway.submitAuthenticationCode(File(context.filesDir, "tdlib/login-code.txt").readText())
    withTimeout(20_000L) { gateway.authState.first { it is ReadyState } }
}

/** Starts MainActivity for a new user: the settings store is one per process, so it is emptied first. */
fun launchForNewUser(context: Context, intent: Intent = Intent(context, MainActivity::class.java), settings: (MutablePreferences) -> Unit = {}): ActivityScenario<MainActivity> {
    runBlocking { context.mediaDataStore.edit { it.clear(); settings(it) } }
    // lifecycle's AndroidViewModelFactory keeps the first Application of the process, and Robolectric
    // makes one per test: forget it, so that the view model gets this test's.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    return ActivityScenario.launch(intent)
}

/** Starts MainActivity on the main screen: onboarding finished in [mode], privacy and terms version 4 accepted. */
fun launchOnMainScreen(context: Context, mode: AppMode, intent: Intent = Intent(context, MainActivity::class.java)): ActivityScenario<MainActivity> {
    context.getSharedPreferences("lorvalor_media_privacy", 0).edit().putInt("accepted_disclosure_version", 4).putInt("accepted_terms_version", 4).commit()
    return launchForNewUser(context, intent) {
        it[stringPreferencesKey("app_mode")] = mode.name
        it[booleanPreferencesKey("onboarding_completed")] = true
    }
}

/** Runs [block] with the licence setting pointed at the refusing stand-in on a free loopback port. */
inline fun <T> withLicenseStandIn(block: () -> T): T {
    val server = LicenseServerStandIn.start(0)
    System.setProperty("lorvalor.license.url", "http://localhost:${server.address.port}/v1/license/check")
    try {
        return block()
    } finally {
        System.clearProperty("lorvalor.license.url")
        server.stop(0)
    }
}

/** Runs the main looper (a view model's dispatcher) until [done] holds of [value], for 20 s at most. */
fun <T> idleMainUntil(value: () -> T, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val v = value()
        if (done(v)) return v
        check(System.currentTimeMillis() < end) { "timed out at $v" }
        Thread.sleep(20)
    }
}

/**
 * Ends [viewModels] and lets the settings store finish: the store runs a view model's writes on the main
 * looper, which Robolectric empties after each test, and would otherwise wait on a lost write forever.
 * It also waits for the cancelled coroutines to end: one may be in a Room query on the IO pool, and
 * Robolectric's onTerminate closes the database after the test, failing that query in a later test.
 */
fun stopViewModels(context: Context, viewModels: List<ViewModel>) {
    viewModels.forEach { it.viewModelScope.cancel() }
    val written = CoroutineScope(Dispatchers.IO).async { context.mediaDataStore.edit { } }
    idleMainUntil({ written.isCompleted && viewModels.all { it.viewModelScope.coroutineContext.job.isCompleted } }) { it }
}

/** Runs [block] on the started app and closes it, as `use` does, then ends its view model with [stopViewModels]. */
fun <R> ActivityScenario<MainActivity>.useAndStop(block: (ActivityScenario<MainActivity>) -> R): R {
    lateinit var viewModel: UploadViewModel
    onActivity { viewModel = it.viewModel }
    try {
        return use(block)
    } finally {
        stopViewModels(viewModel.context(), listOf(viewModel))
    }
}

/** What the activity's window shows, drawn into a Bitmap (under real graphics). */
fun Activity.windowBitmap(): Bitmap = window.decorView.let { view -> Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) } }
