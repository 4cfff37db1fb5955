/*
 * Sets up the application's single TelegramSessionManager and starts its background work. onCreate
 * builds the manager and launches seven long-running coroutines on the manager's scope, each
 * handed the same manager, then stores it in container. The busy flag is set before the launches
 * so the group starts only once for a manager. onTerminate takes the manager down in a fixed
 * order.
 */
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
        if (!container.busy) {
            container.busy = true
            container.scope.launch { CloudSessionRefresh(container).invoke(this) }
            container.scope.launch { ItemCountLoad(container).invoke(this) }
            container.scope.launch { QueueObserver(container).invoke(this) }
            container.scope.launch { AwaitSessionCoroutine(container).invoke(this) }
            container.scope.launch { StartSyncCoroutine(container).invoke(this) }
            container.scope.launch { CollectUpdatesCoroutine(container).invoke(this) }
            container.scope.launch { WaitForSignalCoroutine(container).invoke(this) }
        }
        // Assigned after the launches, so the lateinit field is set before onTerminate can read
        // it.
        this.container = container
    }

    override fun onTerminate() {
        // The scope is cancelled first, so the coroutines launched in onCreate are stopped before
        // the client and database they were given are shut down.
        container.scope.cancel()
        container.telegramClient.stop()
        container.database.close()
        super.onTerminate()
    }
}
