/*
 * Merges settings with the physical network type from networkMonitor through resolveNetworkType,
 * and applies each distinct result. A newer result cancels an unfinished applyNetworkType.
 */
package app.sync

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import net.lorvalor.media.data.NetworkType

// 설정과 물리 네트워크 상태를 합쳐 TDLib 네트워크 유형을 반영합니다.
internal suspend fun TelegramSessionManager.startSync() {
    val networkTypes =
        callbackFlow<NetworkType> {
            networkMonitor.produceNetworkTypes(this)
        }.distinctUntilChanged()
    // combine emits only after both flows have produced a first value.
    combine(
        accountStore.settings,
        networkTypes,
        ::resolveNetworkType,
    )
        .distinctUntilChangedBy { it }
        .collectLatest { effectiveNetwork ->
            applyNetworkType(effectiveNetwork)
        }
}
