package app.backup2

import java.util.ArrayList

/**
 * parts is a mutable ArrayList; each RawPart holds its own sha256 alongside the plan's.
 */
data class MultipartPlan(
    val stableId: String,
    val sourceSizeBytes: Long,
    val sha256: String,
    val multipartId: String,
    val parts: ArrayList<RawPart>,
)
