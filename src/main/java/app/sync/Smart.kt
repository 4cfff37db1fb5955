/*
 * Wraps a backup target as a generation source; two Smart values are equal only when they hold the
 * same target instance, and the hash follows the target's hashCode.
 */
package app.sync

import app.backup.ui.BackupTarget

class Smart(val target: BackupTarget) : GenerationSource {
    /** The smart kind under the name MediaObserveCoroutine reads. */
    val type: BackupTarget get() = target

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Smart) return false

        if (target !== other.target) return false

        return true
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }

    override fun toString(): String {
        return "Smart(target=$target)"
    }

}
