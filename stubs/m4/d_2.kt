package m4

import kotlinx.coroutines.sync.Mutex

/** kotlinx.coroutines.sync.Mutex: a = lock, b = unlock. */
class d_2 {
    private val mutex = Mutex()
    suspend fun a() = mutex.lock()
    fun b(owner: Any?) = mutex.unlock(owner)
}
