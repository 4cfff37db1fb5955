/*
 * Another name in this package for app.background.ViewModelState.
 */
package app.system

typealias BackgroundRestrictions = app.background.ViewModelState
