/*
 * Adapts a j_2 and an A3.o_2 to w.u_2: the count comes from b, and keys come from c with a
 * fallback to b. e emits one item's content inside a composer group and registers a B.q_2 with the
 * current scope.
 */
package v

class k_2(
    val a: y_2,
    val b: j_2,
    val c: A3.o_2
) : w.u_2 {
    override fun a(): Int =
        b.f().g

    override fun b(value: Any): Int =
        c.b(value)

    override fun c(index: Int): Any {
        return c.j(index) ?: b.g(index)
    }

    override fun d(index: Int): Any? =
        b.e(index)

    override fun e(
        index: Int,
        value: Any,
        composer: M.p_2,
        changed: Int
    ) {
        composer.V(1493551140)
        // Change bits for index, value and this provider; the group is skipped when none changed.
        val dirty = (if (composer.d(index)) 4 else 2) or
            changed or
            (if (composer.h(value)) 32 else 16) or
            (if (composer.f(this)) 256 else 128)
        // Example: with index, value and this all unchanged and changed 0, dirty is 146, which
        // matches. A changed index sets 4 instead of 2, giving 144 after masking.
        if ((dirty and 0x93) == 146 && composer.B()) {
            composer.O()
        } else {
            // The value bits move down and the index bits move up because the callee takes value
            // first; for example, dirty 148 yields 3106.
            p.p_2.e(
                value,
                index,
                a.o,
                U.g_2.b(726189336, u.h_2(this, index, 1), composer),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = B.q_2(this, index, value, changed, 8)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is k_2) {
            return false
        }
        return b == other.b
    }

    override fun hashCode(): Int =
        b.hashCode()
}
