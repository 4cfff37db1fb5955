/*
 * Computes a file's SHA-256 by streaming it in 1 MiB chunks and returns the digest as hex through
 * LicenseUtils.bytesToHex.
 */
package app.backup2

import app.license.LicenseUtils
import java.io.BufferedInputStream
import java.io.File
import java.security.MessageDigest

internal fun sha256OfFile(file: File): String {

    val digest = MessageDigest.getInstance("SHA-256")

    BufferedInputStream(file.inputStream(), 8192).use { input ->

        val buffer = ByteArray(1048576)

        while (true) {

            val read = input.read(buffer)

            // read returns -1 only at end of stream; a zero-byte read is skipped and does not end
            // the loop.
            if (read < 0) {

                break

            }

            if (read > 0) {

                digest.update(buffer, 0, read)

            }

        }

    }

    return LicenseUtils.bytesToHex(digest.digest())

}
