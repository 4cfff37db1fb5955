/*
 * Lets settings code use app.backup3's MediaSettings and ConflictPolicy under these names.
 */
package app.settings

typealias AppSettings = app.backup3.MediaSettings

typealias StoragePolicy = app.backup3.ConflictPolicy
