package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

// 설정이 바뀌면 이전 처리를 취소하고 새 값으로 다시 처리합니다.
internal suspend fun TelegramSessionManager.awaitSession(scope: CoroutineScope) {
    // collectLatest runs only when authorized changes, and it cancels a running checkAndUpload
    // when the flag flips again.
    accountStore.settings
        .distinctUntilChangedBy { it.authorized }
        .collectLatest {
            if (it.authorized) {
                checkAndUpload(this, scope)
            }
        }
}
