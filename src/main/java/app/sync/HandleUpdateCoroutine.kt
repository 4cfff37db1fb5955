package app.sync

import app.license.MediaLicenseState
import app.telegram.AuthState
import app.telegram.ReadyState

// 인증이 준비되지 않은 상태에서는 라이선스 상태를 초기값으로 되돌립니다.
internal suspend fun TelegramSessionManager.handleUpdate(state: AuthState) {
    // Any state other than ReadyState resets the license state.
    if (state is ReadyState) {
        checkAndUpload(this, state)
    } else {
        licenseService.licenseState.value = MediaLicenseState()
    }
}
