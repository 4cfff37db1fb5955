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
