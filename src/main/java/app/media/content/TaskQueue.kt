package app.media.content

import android.content.Context

/** A queue handle TelegramSessionManager passes to the repository; nothing reads from it. */
class TaskQueue(val context: Context)
