/*
 * Parcelable cache key whose equality and hash combine the key string and the extras map, so two
 * instances with the same contents match. writeToParcel writes the key, then the entry count, then
 * each name and value in iteration order. CREATOR comes from v_2(6).
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import I2.v_2

class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return key == other.key && extras == other.extras
    }

    override fun hashCode(): Int {
        return 31 * key.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(key)
        // The count comes before the pairs so a reader knows how many to read.
        dest.writeInt(extras.size)
        for ((k, v) in extras.entries) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        @JvmField
        val CREATOR = v_2(6)
    }
}
