package util

import androidx.sqlite.SQLiteStatement

/** Room's statement column lookups under an invented name. */
object CloseableUtils {
    fun columnIndexOrThrow(statement: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(statement, name)

    fun columnIndexOf(statement: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndex(statement, name)
}
