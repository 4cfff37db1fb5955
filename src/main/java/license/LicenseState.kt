/*
 * Makes app.license.LicenseState reachable under the license package.
 */
package license

typealias LicenseState = app.license.LicenseState
