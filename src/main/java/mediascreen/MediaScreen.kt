package mediascreen

// The main screen's model under the names MediaUiHelpers gives it: the build's MediaRootState/MediaRootActions,
// its tab enum and its header status line.
typealias MediaScreenState = app.media3.MediaRootState
typealias MediaScreenActions = app.media3.MediaRootActions
typealias MediaRootAction = app.media3.MediaTab
internal typealias TopBarStatus = app.media3.HeaderBackupVisual
