package app.backup.theme

/** The status legend's colours (packed Color values): saved, syncing and not saved, as the backup badges draw them. */
class StatusCounts(val savedColor: Long, val syncColor: Long, val unsavedColor: Long)
