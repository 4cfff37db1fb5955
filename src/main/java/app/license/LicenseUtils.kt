/*
 * Provides helpers for license screens. A lazy-list wrapper fills in default list state and fling
 * behaviour before delegating to app.core.S_2.a. Alongside it are a binary search over keyed
 * entries, a Unit-valued state holder and merging of looked-up entries.
 */
package app.license

import J.M_2
import J.O_2
import M.U_2
import M.a0_2
import M.p_2
import f0.K_2
import z4.StatusCounts

/**
 * Checking, valid and warning use fixed packed values; invalid and card come from the theme read
 * through composer.k(O_2.a).
 */
fun licenseColors(composer: p_2): StatusCounts {
    composer.T(192852050)
    val theme = composer.k(O_2.a) as M_2
    val colors = StatusCounts(
        checking = K_2.d(4280392546L),
        valid = K_2.d(4281302497L),
        invalid = theme.s,
        warning = K_2.d(4292976896L),
        card = theme.A,
    )
    composer.p(false)
    return colors
}

// Scrollable list with explicit composer bookkeeping; unset arguments get their defaults here.
fun lazyList(
    modifier: Y.o_2,
    state: u.v_2?,
    contentPadding: t.J_2,
    arrangement: t.i_2,
    alignment: Y.e_2?,
    flingBehavior: q.n_2?,
    userScrollEnabled: Boolean,
    content: U3.c_2,
    composer: p_2,
    changed: Int,
) {
    composer.V(-740714857)
    // Bit 2 or bit 1 records the modifier check and bit 26 or bit 25 the content check; the
    // remaining bits come from changed and a fixed mask.
    val dirty = changed or (if (composer.f(modifier)) 4 else 2) or 0xcb0c10 or
        (if (composer.h(content)) 67108864 else 33554432)
    val listState: u.v_2?
    val horizontalAlignment: Y.e_2?
    val fling: q.n_2?
    var scrollEnabled = userScrollEnabled
    // When the masked flags match the fixed pattern and composer.B() is true, the given arguments
    // are kept and S_2.a is not called.
    if ((0x2492493 and dirty) == 38347922 && composer.B()) {
        composer.O()
        listState = state
        horizontalAlignment = alignment
        fling = flingBehavior
    } else {
        composer.Q()
        val dirtyWithDefaults: Int
        // If bit 0 of changed is set and composer.z() is false, the arguments are used as passed;
        // otherwise defaults replace state, alignment and fling behaviour, and scrolling is forced
        // on.
        if ((changed and 1) != 0 && !composer.z()) {
            composer.O()
            dirtyWithDefaults = dirty and 0x380070.inv()
            listState = state
            horizontalAlignment = alignment
            fling = flingBehavior
        } else {
            val empty = M.l_2.a
            val spacing = u.y_2.a_3
            val inputs = arrayOf<Any>()
            val saver = u.v_2.w
            val invalid = composer.d(0) or composer.d(0)
            var init = composer.K()
            // The saved value is rebuilt as u.x_2(0) only on a reported change or when the slot
            // holds the empty marker, then stored with d0 for reuse; the fling behaviour below
            // follows the same rule, keyed on decay.
            if (invalid || init === empty) {
                init = u.x_2(0)
                composer.d0(init)
            }
            listState = Z2.s_2.a0(inputs, saver, init as U3.a_2, composer, 0, 4) as u.v_2
            horizontalAlignment = Y.b_2.r
            val decay = m.C_2.a(composer)
            val decayChanged = composer.f(decay)
            var behavior = composer.K()
            if (decayChanged || behavior === empty) {
                behavior = q.n_2(decay)
                composer.d0(behavior)
            }
            fling = behavior as q.n_2
            scrollEnabled = true
            dirtyWithDefaults = dirty and 0x380070.inv()
        }
        composer.q()
        // The second flag word moves bits 25 to 27 down to bits 7 to 9, so a content flag of
        // 67108864 (bit 26) becomes 256.
        app.core.S_2.a(
            modifier,
            listState,
            contentPadding,
            fling,
            scrollEnabled,
            horizontalAlignment,
            arrangement,
            content,
            composer,
            dirtyWithDefaults and 0xe or 0x36186d80,
            dirtyWithDefaults shr 18 and 0x380,
        )
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = u.b_2(modifier, listState, contentPadding, arrangement, horizontalAlignment, fling, scrollEnabled, content, changed)
    }
}

// Binary search for the index of the entry whose key range contains [key].
fun findIndexForKey(key: Int, entries: O.d_2): Int {
    // Expects keys ascending in f, with h entries. For keys 0, 10, 20 and a key of 15: mid 1 holds
    // 10, low becomes 2, and 15 < 20, so 1 is returned. When h is 0 the loop is skipped and 0 is
    // returned.
    var high = entries.h - 1
    var low = 0
    while (low < high) {
        val mid = (high - low) / 2 + low
        val items = entries.f
        val midKey = (items[mid] as w.g_2).a
        if (midKey == key) {
            return mid
        }
        if (midKey >= key) {
            high = mid - 1
            continue
        }
        low = mid + 1
        if (key < (items[low] as w.g_2).a) {
            return mid
        }
    }
    return low
}

/**
 * Returns a state holding Unit, made by M.d_2.L with U_2.h; resetUnitState writes Unit back into
 * it.
 */
fun createUnitState(): a0_2 {
    return M.d_2.L(Unit, U_2.h)
}

fun resetUnitState(state: a0_2) {
    state.value = Unit
}

// Combines the entries named by [keys] into [base], or into a new one when [base] is null.
fun mergeByKeys(base: y2.g_2?, keys: Array<String>?, entries: Map<String, y2.g_2?>): y2.g_2? {
    // With no base, null keys give null and one key returns the looked-up entry itself. Several
    // keys add each entry in order to a new y2.g_2, and an empty array gives null.
    if (base == null) {
        if (keys == null) {
            return null
        }
        if (keys.size == 1) {
            return entries[keys[0]]
        }
        if (keys.size > 1) {
            val combined = y2.g_2()
            for (index in 0 until keys.size) {
                combined.a(entries[keys[index]])
            }
            return combined
        }
    } else {
        // With a base, each looked-up entry is added to it through a, with missing keys passing
        // null; null or empty keys leave base unchanged.
        if (keys != null && keys.size == 1) {
            base.a(entries[keys[0]])
            return base
        }
        if (keys != null && keys.size > 1) {
            for (index in 0 until keys.size) {
                base.a(entries[keys[index]])
            }
        }
    }
    return base
}
