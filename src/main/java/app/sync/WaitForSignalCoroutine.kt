package app.sync

/**
 * 클라이언트의 신호 흐름을 끝없이 수집하므로 반환하지 않습니다.
 */
internal suspend fun TelegramSessionManager.waitForSignal() {
    // Each signal runs checkAndUpload to completion before the next one is collected.
    telegramClient.signals.collect {
        checkAndUpload(this)
    }
}
