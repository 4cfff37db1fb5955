package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lorvalor.media.data.NetworkType

/** The device's physical network type, now and as it changes. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    fun networkType(): NetworkType {
        val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return NetworkType.OFFLINE
        return when {
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkType.OFFLINE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            else -> NetworkType.WIFI
        }
    }

    /** Sends the current type, then each change, until the collector stops. */
    suspend fun produceNetworkTypes(scope: ProducerScope<NetworkType>) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) { scope.trySend(networkType()) }
            override fun onLost(network: Network) { scope.trySend(networkType()) }
        }
        scope.trySend(networkType())
        connectivity.registerDefaultNetworkCallback(callback)
        scope.awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }
}
