/*
 * Identifies a folder source by its string id alone; instances with equal ids compare equal and
 * share a hash code.
 */
package app.sync

class Folder(val id: String) : GenerationSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Folder) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Folder(id=$id)"
    }

}
