package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** kotlinx's MutableSharedFlow under an invented name. */
class MutableEventFlow(flow: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by flow
