package app.backup2

import java.util.ArrayList

/**
 * Each PlannedPart holds its own sha256 alongside the plan's.
 */
internal data class MultipartPlan(
    val stableId: String,
    val sourceSizeBytes: Long,
    val sha256: String,
    val multipartId: String,
    val parts: List<PlannedPart>,
)
