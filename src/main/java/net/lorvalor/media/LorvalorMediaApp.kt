package net.lorvalor.media

import android.app.Application
import app.sync.AppMode
import app.sync.AwaitSessionCoroutine
import app.sync.CloudSessionRefresh
import app.sync.CollectUpdatesCoroutine
import app.sync.ItemCountLoad
import app.sync.QueueObserver
import app.sync.StartSyncCoroutine
import app.sync.TelegramSessionManager
import app.sync.WaitForSignalCoroutine
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LorvalorMediaApp : Application(), AppMode {
    lateinit var container: TelegramSessionManager

    override fun onCreate() {
        super.onCreate()
        val container =
            TelegramSessionManager(this)
        val telegramClient = container
        if (!telegramClient.busy) {
            telegramClient.busy = true
            val scope = telegramClient.scope
            scope.launch { CloudSessionRefresh(telegramClient).invoke(this) }
            val scope1 = telegramClient.scope
            scope1.launch { ItemCountLoad(telegramClient).invoke(this) }
            val scope2 = telegramClient.scope
            scope2.launch { QueueObserver(telegramClient).invoke(this) }
            val scope3 = telegramClient.scope
            scope3.launch { AwaitSessionCoroutine(telegramClient).invoke(this) }
            val scope4 = telegramClient.scope
            scope4.launch { StartSyncCoroutine(telegramClient).invoke(this) }
            val scope5 = telegramClient.scope
            scope5.launch { CollectUpdatesCoroutine(telegramClient).invoke(this) }
            val scope6 = telegramClient.scope
            scope6.launch { WaitForSignalCoroutine(telegramClient).invoke(this) }
        }
        this.container = container
    }

    override fun onTerminate() {
        val record = container
        record.scope.cancel()
        record.telegramClient.stop()
        record.database.close()
        super.onTerminate()
    }
}
