package telegram

// The gateway's auth states under the names the UI code uses. AuthInitial, before any client runs, is
// AuthStarting, as the account card shows it; IdleState is a closed session, which asks for a phone again.
typealias AuthInitial = app.telegram.AuthStarting
typealias AuthStarting = app.telegram.AuthStarting
typealias LoggingOut = app.telegram.LoggingOut
typealias SessionClosing = app.telegram.SessionClosing
typealias VerifyingSavedMessages = app.telegram.VerifyingSavedMessages
