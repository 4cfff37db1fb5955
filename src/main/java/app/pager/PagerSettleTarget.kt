/*
 * As a zero-argument function, returns an Int from controller state. Kind 0 picks one of two
 * controller values by j.e(). Any other kind picks a page by priority and returns controller.h of
 * it.
 */
package app.pager

import app.pager.C_2
import app.pager.G

internal class PagerSettleTarget(
    private val controller: C_2,
    private val kind: Int
) : () -> Int {
    override fun invoke(): Int {
        return when (kind) {
            0 -> if (controller.j.e()) {
                controller.s.g()
            } else {
                controller.i()
            }

            else -> {
                val page = when {
                    !controller.j.e() -> controller.i()
                    controller.r.g() != -1 -> controller.r.g()

                    // The threshold is min(K, l()/2) divided by l(). With l() 1000 and K 300 it is
                    // 0.3, so a magnitude of 0.3 or more takes this branch.
                    kotlin.math.abs(controller.c.d.g()) >=
                        kotlin.math.abs(
                            kotlin.math.min(
                                controller.p.K(G.a),
                                controller.l() / 2f
                            ) / controller.l()
                        ) -> {
                        if (controller.F.value) controller.d + 1 else controller.d
                    }

                    else -> controller.i()
                }
                controller.h(page)
            }
        }
    }
}
