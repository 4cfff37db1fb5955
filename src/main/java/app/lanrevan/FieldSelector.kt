/*
 * One callable class whose constructor kind picks which of three selectors invoke runs, shared as
 * companion instances.
 */
package app.lanrevan

class FieldSelector(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as Number).toLong()
            Unit
        }
        1 -> (p1 as Measured).sortKey
        else -> (p1 as Measured).bounds.let { it.bottom - it.top }
    }

    companion object {
        val LONG_CONSUMER: FieldSelector = FieldSelector(0)
        val SORT_KEY_GETTER: FieldSelector = FieldSelector(1)
        val RECT_HEIGHT: FieldSelector = FieldSelector(2)
    }
}
