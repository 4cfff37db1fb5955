package app.media3

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the state's notice, if there is one, in the snackbar and reports it as shown
 * once the snackbar returns.
 */
internal suspend fun resolveNotice(
	snackbarHostState: SnackbarHostState,
	state: MediaRootState,
	actions: MediaRootActions,
): Unit {
	val noticeMessage = state.notice

	if (noticeMessage != null) {
		// showSnackbar suspends until the snackbar is dismissed. If the coroutine is cancelled
		// first, onNoticeShown is not called.
		snackbarHostState.showSnackbar(noticeMessage)
		actions.onNoticeShown()
	}
}
