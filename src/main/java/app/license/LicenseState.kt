package app.license

/** The setup screens' view of a licence: the server's code (e.g. "registration_required") and whether it passed. */
class LicenseState(state: MediaLicenseState) {
    val code: String = state.reason
    val isVerified: Boolean = state.isLicensed
}
