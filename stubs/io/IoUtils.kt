package io

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

/** Room's appendPlaceholders and material's Filled.Close under an invented name. */
object IoUtils {
    fun appendPlaceholders(count: Int, builder: StringBuilder) = androidx.room.util.appendPlaceholders(builder, count)
    @JvmStatic fun closeIcon() = Icons.Filled.Close
}
