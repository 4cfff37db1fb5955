package app.telegram

/**
 * Signed-in auth state; only avatarPath and phoneNumber may be null.
 */
data class Ready(
    val userId: Long,
    val savedMessagesChatId: Long,
    val displayName: String,
    val username: String,
    val avatarPath: String?,
    val phoneNumber: String?
) : AuthState
