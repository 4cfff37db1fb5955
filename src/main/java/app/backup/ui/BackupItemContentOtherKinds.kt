package app.backup.ui

// BackupItemContent's kind 1 (a link text) and other kinds (the open collection's back button, over
// app.backup.media.ComposableLambdaHolder, which exists nowhere), moved here unchanged from BackupItemContent.kt so
// kind 0, the collections tab's folder card, builds. excluded-sources.txt says why.

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.backup.media.ComposableLambdaHolder
import app.media3.MediaRootState
import app.ui.util.BackupUtils
import net.lorvalor.media.data.FolderBackupAggregate

internal class BackupItemContentOtherKinds(val kind: Int, val context: Any?, val value: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun g(composer: Any?, changed: Any?): Any? {
        val result = Unit
        val first = context
        val second = this.value
        when (kind) {
            1 -> {
                val composer = composer as M.p_2
                if ((3 and (changed as Number).toInt()) == 2 && composer.B()) {
                    composer.O()
                    return result

                }
                val linkColor =
                    (composer.k(
                        J.O_2.a
                    ) as J.M_2).a
                val decoration = R0.j_2.c
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                composer.T(-1121363021)
                val appContext = first as Context
                val contextChanged = composer.h(appContext)
                val text = second as String
                // Kotlin's or does not short-circuit, so the text check still runs when the
                // context has changed. Writing || would skip it in that case.
                val inputsChanged = contextChanged or composer.f(text)
                // Remembered click action, recreated when its inputs change
                var remembered = composer.K()
                if (inputsChanged || remembered === M.l_2.a) {
                    remembered =
                        LinkActions(
                            appContext,
                            text,
                            2
                        )
                    composer.d0(remembered)
                }
                // The stored action is reused as-is while neither the context nor the text
                // changes, so it keeps the values it was built with.
                val onClick = remembered as U3.a_2<Unit>
                composer.p(false)
                val clickableModifier = androidx.compose.foundation.a_2.e(
                    fillWidth,
                    false,
                    null,
                    onClick,
                    7
                )
                J.H1_2.b(
                    second as String,
                    clickableModifier,
                    linkColor,
                    0L,
                    null,
                    0L,
                    decoration,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    100663296,
                    0,
                    130808
                )
                return result

            }
            else -> {
                val composer = composer as M.p_2
                if ((3 and (changed as Number).toInt()) == 2 && composer.B()) {
                    composer.O()
                    return result

                }
                // When collectionTitle is null nothing is emitted, so the button and its action
                // are absent for that state.
                if ((first as MediaRootState).collectionTitle != null) {
                    val content = ComposableLambdaHolder.iconButtonContent
                    J.P0_2.g(
                        second as U3.a_2<Unit>,
                        null,
                        false,
                        null,
                        content,
                        composer,
                        196608,
                        30
                    )
                }
                return result

            }
        }
    }
}
