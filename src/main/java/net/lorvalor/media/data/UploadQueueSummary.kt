/*
 * Carries counts of active, waiting, failed and total upload jobs, each zero by default.
 */
package net.lorvalor.media.data

data class UploadQueueSummary(
    val active: Int = 0,
    val waiting: Int = 0,
    val failed: Int = 0,
    val total: Int = 0,
)
