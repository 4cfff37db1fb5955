package z4

/** A dimension holder under its minified name: d, an icon's size in dp (material's default, 24). */
object a_2 {
    const val d = 24f
}
