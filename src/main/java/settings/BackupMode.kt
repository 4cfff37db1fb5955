package settings

/** The app's mode (gallery only or Telegram cloud) under the name MediaUiHelpers reads. */
typealias BackupMode = app.backup3.AppMode
