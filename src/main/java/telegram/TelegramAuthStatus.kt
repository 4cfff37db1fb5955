package telegram

/** The Telegram login step under the name MediaUiHelpers reads. */
typealias TelegramAuthStatus = app.backup.ui.TelegramLoginStep
