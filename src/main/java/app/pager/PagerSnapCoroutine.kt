package app.pager

import app.pager.d_2

internal class PagerSnapCoroutine(
    private val pager: d_2,
    private val page: Int
) {
    suspend fun run() {
        pager.w.e()
        val pageOffsetFraction = 0.0
        // The offset is fixed at 0.0, so this range check always passes.
        require(pageOffsetFraction in -0.5..0.5) {
            "pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to 0.5"
        }
        val target = pager.h(page)

        // Move the stored scroll position to the target page with no offset
        val position = pager.c
        position.c.h(target)
        position.f.a(target)
        position.d.h(0f)
        // The position is reset field by field so the target page starts with no offset.
        position.e = null

        pager.x_3.value?.k()
    }
}
