package app.ime

// MediaEffectHandler's R8-merged library kinds (0: Compose's stylus handwriting start, 1: kotlinx's first()
// abort collector, 2: an unidentified status refresh, else: a graphics layer's fraction), moved here unchanged
// from MediaEffectHandler.kt so its app kinds build; the real libraries do this work. excluded-sources.txt says why.

import android.os.Build
import android.view.View
import app.availability.ErrorHandler
import app.availability.LocalFileAvailabilityCheck
import app.flowcontrol.AbortCollectException
import app.ui.layer.LayerState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class MediaEffectHandlerLibraryKinds(val kind: Int, val context: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
                context as TransferRunner
                // Below API 34 this kind does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Api34Impl.start(context.inputMethodManager(), context.view as View)
            }

            1 -> { // keeps the value and stops the collection
                (context as Ref.ObjectRef<Any?>).element = value
                // Only the first emitted value reaches the ref, because the exception ends the
                // collection.
                throw AbortCollectException(this)
            }

            2 -> {
                context as LocalFileAvailabilityCheck
                // No refresh runs while the status already holds an ErrorHandler.
                if (context.status.get() !is ErrorHandler) context.refresh(true)
            }

            else -> {
                (context as LayerState).fraction.set((value as Number).toFloat())
            }
        }
    }
}
