package app.sync

// Builds the drag shadow with the view's current density and font scale.
private fun y0.t_2.startDrag(
    transferData: Nothing?,
    decorationSize: e0.f_2,
    drawDragDecoration: U3.c_2,
): Boolean {
    val resources = context.resources
    val density = resources.displayMetrics.density
    val fontScale = resources.configuration.fontScale
    val screenDensity = S0.c_2(density, fontScale)
    val shadowBuilder = b0.a_2(screenDensity, decorationSize.a, drawDragDecoration)
    return y0.H.a.a(this, null, shadowBuilder)
}

// SettingsActionRef's default branch (kind 5 up), the same forwarding, moved here from SettingsActionRef.kt.
private fun forwardStartDrag(receiver: Any?, p1: Any?, p2: Any?): Any? {
        when (5) {
            else -> {
                // Receiver di un altro tipo: la chiamata viene inoltrata al suo metodo statico.
                return y0.t_2.f(receiver as y0.t_2, p1 as d0.b_2, p2 as e0.d_2)
            }
        }
}
