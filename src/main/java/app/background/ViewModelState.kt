package app.background

typealias ViewModelState = app.viewmodel.ViewModelState

/** Data Saver status for the app (ConnectivityManager.getRestrictBackgroundStatus). */
enum class BackgroundRestriction { RESTRICTED, WHITELISTED, DISABLED }
