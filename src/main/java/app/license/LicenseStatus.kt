package app.license

/** Where the licence stands; only VALID and CACHED_GRACE count as licensed. */
enum class LicenseStatus {
    WAITING_FOR_TELEGRAM,
    VALID,
    /** The server can't be reached, but the same user was verified at most 7 days ago. */
    CACHED_GRACE,
    /** The server answered no. */
    INVALID,
    /** The server can't be reached and no grace applies. */
    ERROR,
}
