package app.sync

import app.backup3.AppMode
import app.backup3.MediaSettings
import net.lorvalor.media.data.NetworkType

internal fun resolveNetworkType(
    settings: MediaSettings,
    appNetworkType: NetworkType,
): EffectiveTelegramNetwork {
    // Outside TELEGRAM_CLOUD, TDLib always gets OFFLINE, while physical keeps the real type for
    // Wi-Fi decisions.
    val tdlibNetworkType =
        if (settings.appMode != AppMode.TELEGRAM_CLOUD) {
            NetworkType.OFFLINE
        } else {
            appNetworkType
        }
    return EffectiveTelegramNetwork(
        settings = settings,
        physical = appNetworkType,
        tdlib = tdlibNetworkType,
    )
}

/**
 * TDLib 입력값은 실제 네트워크 상태가 아니라 effectiveTelegramNetwork가 결정합니다.
 * - 텔레그램 클라우드가 아닌 모드: 인터넷 항상 없음(NetworkType.OFFLINE)
 * - 텔레그램 클라우드 모드: 지금 연결 네트워크 그대로 사용
 */
