/*
 * Holds a no-argument callback and exposes it as continuation, cast to m_2<*>.
 */
package app.bridge

import kotlin.jvm.internal.m_2

internal class ContinuationHolder(continuation: () -> Unit) {
    val continuation: m_2<*> = continuation as m_2<*>
}
