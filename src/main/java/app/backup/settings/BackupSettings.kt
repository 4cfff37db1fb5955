package app.backup.settings

// The settings cards' name for the stored settings (members in app.backup.ui.CardStateNames).
typealias BackupSettings = app.backup3.MediaSettings
