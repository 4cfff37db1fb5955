/*
 * Runs one of two actions on a captured link when invoked. Kind 1 copies the link to the clipboard
 * and shows a short toast; every other kind opens it through BackupSettingsComposablesKt.openLink.
 */
package app.backup.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

// Azioni sul collegamento: apre il link (kind 0 e altri) o lo copia negli appunti (kind 1)
public final class LinkActions implements U3.a_2 {
    public final int kind;
    public final Context context;
    public final String link;

    public LinkActions(Context context, String link, int kind) {
        this.kind = kind;
        this.context = context;
        this.link = link;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                BackupSettingsComposablesKt.openLink(this.context, this.link);
                return G3.o_2.a;
            case 1:
                Context context = this.context;
                // getSystemService returns null when the service is unavailable, and in that case
                // the copy is skipped.
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Conferma Telegram", this.link));
                }
                // The toast is shown even when no clipboard manager was found and nothing was
                // copied.
                Toast.makeText(context, "Collegamento copiato", Toast.LENGTH_SHORT).show();
                return G3.o_2.a;
            // Kinds other than 0 and 1, negative ones included, behave exactly like kind 0.
            default:
                BackupSettingsComposablesKt.openLink(this.context, this.link);
                return G3.o_2.a;
        }
    }
}
