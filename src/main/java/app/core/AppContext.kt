package app.core

/** TelegramSessionManager builds the repository's AppContext under this name. */
typealias AppContext = app.backup2.AppContext
