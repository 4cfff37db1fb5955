package e4

/** Minified name of kotlinx.coroutines.Job. */
typealias s0_2 = kotlinx.coroutines.Job
