package v4

typealias ViewModelState = app.background.ViewModelState
