/*
 * Holds the Telegram login and account state shown by the UI. The defaults describe the moment
 * before login starts, and the current step is also passed to the TelegramClient supertype.
 */
package app.backup.ui

data class TelegramAccountUi(
    val prompt: TelegramLoginStep = TelegramLoginStep.STARTING,
    val status: String = "Avvio Telegram…",
    val accountName: String = "",
    val username: String = "",
    val avatarPath: String? = null,
    val phone: String = "",
    val confirmationLink: String = "",
    val retryAfterSeconds: Int = 0,
    val submitting: Boolean = false,
    val codeLength: Int = 0,
) : TelegramClient(prompt)

/** The account as the avatar's content (ScreenContentLambda2 index 10) reads it. */
typealias TelegramAccount = TelegramAccountUi

/**
 * Another name for the avatar path, null when no avatar is set.
 */
val TelegramAccountUi.photoPath: String? get() = avatarPath
