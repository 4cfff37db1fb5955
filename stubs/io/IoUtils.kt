package io

/** Room's appendPlaceholders under an invented name. */
object IoUtils {
    fun appendPlaceholders(count: Int, builder: StringBuilder) = androidx.room.util.appendPlaceholders(builder, count)
}
