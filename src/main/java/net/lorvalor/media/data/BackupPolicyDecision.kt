/*
 * Holds an evaluation result; the evaluator pairs eligible true only with ELIGIBLE.
 */
package net.lorvalor.media.data

data class BackupPolicyDecision(
    val eligible: Boolean,
    val reason: BackupEligibilityReason,
)
