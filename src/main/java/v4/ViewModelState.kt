package v4

typealias ViewModelState = app.viewmodel.ViewModelState
