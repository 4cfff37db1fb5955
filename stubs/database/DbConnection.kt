package database

/** The connection a DAO call gets (androidx.sqlite.SQLiteConnection, as wrapped by Q2.a_2), under an invented name. */
typealias DbConnection = Q2.a_2
