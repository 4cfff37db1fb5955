package app.backup3

/** Storage mode, stored by constant name under storage_mode. TELEGRAM_ONLY needs the deletion consent. */
enum class ConflictPolicy {
    KEEP_LOCAL_AND_TELEGRAM,
    TELEGRAM_ONLY,
}
