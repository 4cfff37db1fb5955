package core

import android.content.Context
import net.lorvalor.media.work.graph

/** The app container's accessor under the name R8 gave its holder. */
object CloseableUtils {
    fun sessionManager(context: Context) = context.graph()
}
