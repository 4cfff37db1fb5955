package app.backup.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens one of three fixed web pages chosen by mode: the privacy page for modes 0 and 2, the terms
 * page for modes 1 and 3, and the account deletion page for any other value.
 */
public final class LegalLinkAction implements U3.a_2 {
    public final int mode;
    public final Context context;

    public LegalLinkAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        Context context = this.context;
        // Modes 0 and 1 start the viewer directly; the others go through openLink.
        switch (mode) {
            case 0:
                // Any Throwable raised while building or starting the view intent, such as when no
                // activity can handle it, is passed to L4.l_2.j instead of escaping from a().
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/privacy")));
                    break;
                } catch (Throwable error) {
                    L4.l_2.j(error);
                    break;
                }
            case 1:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/terms")));
                    break;
                } catch (Throwable error) {
                    L4.l_2.j(error);
                    break;
                }
            case 2:
                BackupSettingsComposablesKt.openLink(context, "https://media-app.example/privacy");
                break;
            case 3:
                BackupSettingsComposablesKt.openLink(context, "https://media-app.example/terms");
                break;
            // Values of 4 and above, and negative values, reach this branch.
            default:
                BackupSettingsComposablesKt.openLink(context, "https://media-app.example/delete-account");
                break;
        }
        return G3.o_2.a;
    }
}
