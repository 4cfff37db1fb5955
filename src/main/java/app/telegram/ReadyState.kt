package app.telegram

/**
 * Signed-in auth state; only avatarPath may be null.
 */
data class ReadyState(
    val userId: Long,
    val savedMessagesChatId: Long,
    val displayName: String,
    val username: String,
    val avatarPath: String?,
    val phoneNumber: String
) : AuthState {
    val photoPath: String? get() = avatarPath
    val phone: String get() = phoneNumber
}
