package M

import androidx.compose.runtime.structuralEqualityPolicy

/** Compose's snapshot mutation policies under their minified name: k is structuralEqualityPolicy(). */
object U_2 {
    @JvmField val k = structuralEqualityPolicy<Any?>()
}
