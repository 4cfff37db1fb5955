package testing

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.backup3.mediaDataStore
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.telegram.ApiCredentialsProvider
import app.telegram.AuthPhoneRequired
import app.telegram.ReadyState
import app.telegram.TdlibGateway
import app.telegram.WaitingForCode
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lorvalor.media.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Puts the device on a validated Wi-Fi network. */
fun onWifi(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
}

/** Signs [gateway] in on the TDLib stand-in with the login code it delivers. */
suspend fun signIn(gateway: TdlibGateway, context: Context) {
    gateway.restart(ApiCredentialsProvider.loadApiCredentials())
    withTimeout(20_000L) { gateway.authState.first { it == AuthPhoneRequired } }
    gateway.sendPhoneNumber("+39 333 123 4567")
    withTimeout(20_000L) { gateway.authState.first { it is WaitingForCode } }
    gateway.submitAuthenticationCode(File(context.filesDir, "tdlib/login-code.txt").readText())
    withTimeout(20_000L) { gateway.authState.first { it is ReadyState } }
}

/** Starts MainActivity for a new user: the settings store is one per process, so it is emptied first. */
fun launchForNewUser(context: Context): ActivityScenario<MainActivity> {
    runBlocking { context.mediaDataStore.edit { it.clear() } }
    // lifecycle's AndroidViewModelFactory keeps the first Application of the process, and Robolectric
    // makes one per test: forget it, so that the view model gets this test's.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    return ActivityScenario.launch(MainActivity::class.java)
}
