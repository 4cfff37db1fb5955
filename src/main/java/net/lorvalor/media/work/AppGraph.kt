package net.lorvalor.media.work

import android.content.Context
import app.sync.TelegramSessionManager
import net.lorvalor.media.LorvalorMediaApp

/** The app container, as the workers reach it. */
typealias AppGraph = TelegramSessionManager

fun Context.graph(): AppGraph = (applicationContext as LorvalorMediaApp).container
