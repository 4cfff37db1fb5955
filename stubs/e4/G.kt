package e4

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines.Dispatchers under its minified name: b is IO. */
object G {
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
