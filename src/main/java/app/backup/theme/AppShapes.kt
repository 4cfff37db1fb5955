/*
 * Gives theme.AppShapes a second name in this package; it declares no new type.
 */
package app.backup.theme

typealias AppShapes = theme.AppShapes
