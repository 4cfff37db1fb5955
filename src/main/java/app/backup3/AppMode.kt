package app.backup3

/** Stored by constant name under app_mode; UNDECIDED until onboarding picks a mode. */
enum class AppMode {
    UNDECIDED,
    TELEGRAM_CLOUD,
    LOCAL_ONLY;

    companion object {
        /** The setup screen's name for the local-only gallery. */
        @JvmField val LOCAL_GALLERY = LOCAL_ONLY
    }
}
