package app.backup.background

import app.background.BackgroundRestriction
import app.background.ViewModelState

// The background cards' names for the view model's background-restriction snapshot (members in app.backup.ui.CardStateNames).
typealias BackgroundStatus = ViewModelState
typealias DataSaverStatus = BackgroundRestriction
