/*
 * Supplies a button's text from pendingChange. Kind 0 shows "Disattiva" when it is true and
 * "Attiva" otherwise, and any other kind shows "Invia codice al nuovo numero" or "Invia codice".
 * Both branches cast composer the same way and emit one text through J.H1_2.b with the same fixed
 * arguments; scope is not read.
 */
package app.backup.ui

class ButtonLabel(val pendingChange: Boolean, val kind: Int) : U3.f_2<Any?, Any?, Any?, Any?> {
    override fun f(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composer as M.p_2
                // changed is masked with 0x11: 0x12 gives 0x10 and may skip when composer.B()
                // returns true, while 0x11 gives 0x11 and emits the text.
                if (((changed as Number).toInt() and 0x11) == 0x10 && composer.B()) {
                    composer.O()
                    return Unit

                }
                J.H1_2.b(
                    if (pendingChange) "Disattiva" else "Attiva",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                return Unit

            }
            else -> {
                val composer = composer as M.p_2
                if (((changed as Number).toInt() and 0x11) == 0x10 && composer.B()) {
                    composer.O()
                    return Unit

                }
                J.H1_2.b(
                    if (pendingChange) "Invia codice al nuovo numero" else "Invia codice",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                return Unit

            }
        }
    }
}
