package app.sort

/** The newest-first media order (app.backup.ui.MediaDateComparator) under the name MediaFilterCollector gives it. */
typealias SortOrder = app.backup.ui.MediaDateComparator
