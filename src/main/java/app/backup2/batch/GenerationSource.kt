package app.backup2.batch

/**
 * Result of a batch release of local copies. RequiresApproval lives here, apart from the single-item
 * app.backup2.RequiresApproval, because the first commit gave both the same name.
 */
interface GenerationSource : app.backup2.SyncState
