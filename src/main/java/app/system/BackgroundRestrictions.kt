package app.system

typealias BackgroundRestrictions = app.viewmodel.ViewModelState
