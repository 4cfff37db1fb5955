package app.focus

import kotlin.jvm.internal.Lambda
import values.Lazy

class ValueSupplier(@JvmField val source: ValueProvider, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> Lazy.of(source.value())
            else -> Lazy.of(source.value())
        }
}
