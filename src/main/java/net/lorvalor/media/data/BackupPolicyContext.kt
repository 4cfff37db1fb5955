/*
 * Carries the current network type and what started the upload attempt, for the evaluator.
 */
package net.lorvalor.media.data

data class BackupPolicyContext(
    val networkType: NetworkType,
    val trigger: UploadTrigger,
)
