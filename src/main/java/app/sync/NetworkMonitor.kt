package app.sync

import android.content.Context
import android.net.ConnectivityManager
import app.backup.ui.DeferredActionRunnable
import app.media.content.MediaContentHelper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lorvalor.media.data.NetworkType
import network.ConnectivityCallback

/** The device's physical network type, now and as it changes. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    private val helper = MediaContentHelper(context, 4)

    /** By the engine's own rule (MediaContentHelper.getNetworkType), so the worker and the policy agree. */
    fun networkType(): NetworkType = helper.getNetworkType()

    /** Sends the current type, then each change, until the collector stops. */
    suspend fun produceNetworkTypes(scope: ProducerScope<NetworkType>) {
        val callback = ConnectivityCallback { scope.trySend(networkType()) }
        scope.trySend(networkType())
        connectivity.registerDefaultNetworkCallback(callback)
        // DeferredActionRunnable kind 5 unregisters it.
        scope.awaitClose(DeferredActionRunnable(scope, connectivity, callback))
    }
}
