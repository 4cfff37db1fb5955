package network

import android.net.NetworkRequest

/** androidx.work.impl.utils.NetworkRequestCompat under an invented name. */
class NetworkRequestHolder(val request: NetworkRequest?)
