/*
 * Picks the composition local for the lifecycle owner by reflectively reading the Compose UI
 * getter; if loading fails, the getter is @Deprecated or the result has another type, a new static
 * local whose default throws is created instead.
 */
package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

internal object LocalLifecycleOwnerHolder {
  // Reuses the Compose UI local when it can be found and is not deprecated.
  val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
      lookUpLifecycleOwnerLocal()
          ?: staticCompositionLocalOf(LocalLifecycleOwnerDefault)

  private fun lookUpLifecycleOwnerLocal(): ProvidableCompositionLocal<LifecycleOwner>? {
    return runCatching<ProvidableCompositionLocal<LifecycleOwner>?> {
          val locals =
              LifecycleOwner::class.java.getClassLoader()!!
                  .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
          val method = locals.getMethod("getLocalLifecycleOwner", *emptyArray())

          // Kotlin annotations are retained at runtime by default, so getAnnotations can see
          // @Deprecated here.
          if (
              method.getAnnotations().any { annotation ->
                annotation is Deprecated
              }
          ) {
            return@runCatching null
          }
          // The getter is a static top-level accessor, so invoke takes a null receiver; as? gives
          // null rather than throwing on a mismatched type.
          @Suppress("UNCHECKED_CAST")
          method.invoke(null, *emptyArray()) as? ProvidableCompositionLocal<LifecycleOwner>
        }
        .getOrNull()
  }
}
