/*
 * A remote verification state with its verification time, which may be null.
 */
package app.backup2

import net.lorvalor.media.data.RemoteVerificationState

internal data class RemoteImportVerification(
    val state: RemoteVerificationState,
    val verifiedAt: Long?
)
