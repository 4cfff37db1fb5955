package app.license

/** The hex helper under the object name app.backup2's file hashing calls it by. */
object LicenseUtils {
    fun bytesToHex(bytes: ByteArray): String = app.license.bytesToHex(bytes)
}
