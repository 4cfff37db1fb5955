package geometry

/** androidx.compose.ui.geometry.Offset under an invented name: x and y packed as two float bit patterns. */
class Offset(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
        @JvmStatic fun y(packed: Long): Float = Float.fromBits(packed.toInt())
        fun of(offset: androidx.compose.ui.geometry.Offset) =
            Offset((offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL))
    }
}
