package telegram

// The gateway's auth states under the names the UI code uses.
typealias AuthInitial = app.telegram.IdleState
typealias AuthStarting = app.telegram.AuthStarting
typealias LoggingOut = app.telegram.LoggingOut
typealias SessionClosing = app.telegram.SessionClosing
typealias VerifyingSavedMessages = app.telegram.VerifyingSavedMessages
