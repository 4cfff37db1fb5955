package ui

typealias TelegramPrompt = app.backup.ui.TelegramLoginStep
