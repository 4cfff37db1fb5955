/*
 * An import result carrying the stable id of the completed item.
 */
package app.backup2

data class Completed(
    val stableId: String,
) : ImportResult
