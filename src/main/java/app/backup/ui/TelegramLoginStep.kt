package app.backup.ui

/** The Telegram login step the account card and the onboarding show. */
enum class TelegramLoginStep {
    LOCAL_ONLY,
    ERROR,
    STARTING,
    PHONE,
    CODE,
    PASSWORD,
    EMAIL_ADDRESS,
    EMAIL_CODE,
    OTHER_DEVICE,
    REGISTRATION,
    READY,
}
