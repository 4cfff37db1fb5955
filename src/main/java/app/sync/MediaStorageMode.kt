package app.sync

/** The onboarding's name for the storage mode. */
typealias MediaStorageMode = app.backup3.ConflictPolicy
