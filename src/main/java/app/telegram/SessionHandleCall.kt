/*
 * Awaits a SessionSync built from the gateway's sync and 4, and returns its result.
 */
package app.telegram

import app.flow.await
import app.sync.SessionSync

public suspend fun TdlibGateway.sessionHandleCall(): Any? = SessionSync(sync, 4).await()
