package coroutines

import androidx.concurrent.futures.await
import futures.PendingFuture

/** ListenableFuture.await (androidx.concurrent.futures) under an invented name. */
suspend fun await(future: PendingFuture): Any? = future.await()
