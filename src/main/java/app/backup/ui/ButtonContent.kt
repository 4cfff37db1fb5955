/*
 * Supplies the label content for a set of buttons, picking text and an optional icon by a fixed
 * integer index. The companion object exposes eleven shared instances, indexes 0 through 10, one
 * per label. Index 10, and any index outside 0–9, falls through to the else branch and shows
 * "Includi Camera". The three-argument `invoke` accepts untyped arguments, casts the second to a
 * Composer and the first to RowScope, and then runs the composable `invoke`.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds no state other than `index`, so each preset instance can be reused wherever that label is
 * needed.
 */
internal class ButtonContent(
    private val index: Int
) : U3.ScheduleCallback {
    /** As a content lambda (scope, composer, changed), the form LambdaRegistry's U.b_2 runs. */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = (b as runtime.Composer).draw { invoke(a as RowScope) }

    /**
     * Emits its content into the caller's RowScope, which places the icon and text side by side.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        when (index) {
            0 -> Text("Invia codice email")
            1 -> Text("Verifica email")

            2 -> Text("Cambia numero")

            3 -> Text("Apri link")
            4 -> Text("Copia link")
            5 -> Text("Scollega")

            // The row adds no spacing between children, so the text's 6dp start padding keeps it
            // apart from the icon, as in branch 9.
            6 -> {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null
                )
                Text(
                    "Scegli cartella documenti",
                    modifier = Modifier.padding(start = 6.dp)
                )
            }

            7 -> Text("Salva modalità di conservazione")

            8 -> Text("Apri impostazioni Android")

            9 -> {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = null
                )
                Text(
                    "Aggiungi cartella dal dispositivo",
                    modifier = Modifier.padding(start = 6.dp)
                )
            }

            else -> Text("Includi Camera")
        }
    }

    /**
     * These fields are the only instances created here, and each index matches its branch in the
     * when.
     */
    companion object {
        @JvmField val sendEmailCode = ButtonContent(0)
        @JvmField val verifyEmail = ButtonContent(1)
        @JvmField val changeNumber = ButtonContent(2)
        @JvmField val openLink = ButtonContent(3)
        @JvmField val copyLink = ButtonContent(4)
        @JvmField val unlink = ButtonContent(5)
        @JvmField val chooseDocumentsFolder = ButtonContent(6)
        @JvmField val saveRetentionMode = ButtonContent(7)
        @JvmField val openAndroidSettings = ButtonContent(8)
        @JvmField val addDeviceFolder = ButtonContent(9)
        @JvmField val includeCamera = ButtonContent(10)
    }
}
