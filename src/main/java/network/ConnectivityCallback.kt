package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** The network callback of app.sync.NetworkMonitor: each change of the default network or its loss calls [onChange]. */
class ConnectivityCallback(private val onChange: () -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = onChange()
    override fun onLost(network: Network) = onChange()
}
