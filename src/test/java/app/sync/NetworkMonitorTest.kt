package app.sync

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The device's network type as the Telegram session follows it.
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun theNetworkTypesUnregisterTheirCallbackWhenTheCollectorStops() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val monitor = NetworkMonitor(app)
        runBlocking {
            callbackFlow { monitor.produceNetworkTypes(this) }.onEach { assertEquals(1, connectivity.networkCallbacks.size) }.first()
        }
        // The flow's end (DeferredActionRunnable kind 5) unregisters the callback.
        assertEquals(0, connectivity.networkCallbacks.size)
    }
}
