package app.backup3

import android.content.Context
import app.flow.O_2
import java.time.YearMonth
import java.util.UUID
import m4.d_2
import app.media.ui.i_2

class BackupManager(private val context: Context) {
    private val tracker = androidx.room.o_2(5, (DataStoreHelper.getMediaDataStore2(context).g as n1.h_2).j(), this)
    private val lock = d_2()

    suspend fun runBackup(appMode: AppMode, policy: ConflictPolicy, telegramOnlyDeletionAccepted: Boolean) {
        require(appMode != AppMode.UNDECIDED)
        // Both checks run before anything is saved, so rejected settings are never stored.
        if (policy == ConflictPolicy.TELEGRAM_ONLY && !telegramOnlyDeletionAccepted) {
            throw IllegalArgumentException("Per usare solo Telegram devi accettare la rimozione delle copie locali dopo il backup verificato")
        }
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveOnboardingCompleted(appMode, policy, telegramOnlyDeletionAccepted, null))
    }

    suspend fun saveKey(): MediaSettings {
        val current = O_2.l(tracker) as MediaSettings
        val req = c4.g_2.j0(current.deviceId) || c4.g_2.j0(current.deviceName)
        // Nothing is written when neither field needs filling; the stored settings come back as
        // they are.
        if (!req) return current
        var id = current.deviceId
        if (c4.g_2.j0(id)) {
            // random UUID without dashes, cut to 20 characters
            id = c4.g_2.w0(20, c4.o_2.U(UUID.randomUUID().toString(), "-", ""))
        }
        var name = current.deviceName
        if (c4.g_2.j0(name)) {
            name = DataStoreHelper.getDeviceDisplayName()
        }
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveDeviceInfo(id, name, null))
        // Only filled-in fields change; an existing id or name is kept.
        return current.copy(deviceId = id, deviceName = name)
    }

    suspend fun removeExpired(bytesDelta: Long) {
        // The lock is released in finally, so a failed update cannot leave it held.
        lock.a()
        try {
            // Zero or negative deltas record nothing; usage is keyed by month in yyyy-MM form.
            if (bytesDelta > 0L) {
                val month = YearMonth.now().toString()
                i_2.f(DataStoreHelper.getMediaDataStore2(context), UsageUpdater(month, bytesDelta, null))
            }
        } finally {
            lock.b(null)
        }
    }
}
