/*
 * Stores one rule applying an action to a normalized path, recursive and enabled by default.
 */
package net.lorvalor.media.data

data class FolderRuleEntity(
    val ruleId: Long = 0,
    val normalizedPath: String,
    val action: FolderRuleAction,
    val recursive: Boolean = true,
    val enabled: Boolean = true,
    val createdAt: Long,
    val updatedAt: Long,
)
