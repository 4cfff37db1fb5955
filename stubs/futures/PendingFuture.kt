package futures

/** A ListenableFuture (an Operation's result) under an invented name. */
typealias PendingFuture = com.google.common.util.concurrent.ListenableFuture<*>
