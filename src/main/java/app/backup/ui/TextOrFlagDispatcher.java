/*
 * Picks one of two composables according to the constructor used. The license constructor sets
 * kind 1 and renders LicenseStatusCard; the text constructor sets kind 0 and renders
 * IconCache.SwitchItem. Both share the subject, checked, callback and changedFlags fields, and g
 * casts them back to the types that constructor took.
 */
package app.backup.ui;

import app.license.MediaLicenseState;
import app.media.IconCache;

// kind 0: riga con interruttore e testo; altrimenti scheda dello stato della licenza
public final class TextOrFlagDispatcher implements U3.e_2 {
    public final int kind;
    public final Object subject;
    public final boolean checked;
    /**
     * Held as G3.c_2 so that either callback type fits. The cast in g matches only because kind is
     * fixed by the same constructor that stored the callback.
     */
    public final G3.c_2 callback;
    public final int changedFlags;

    public TextOrFlagDispatcher(MediaLicenseState license, boolean checked, U3.a_2 callback, int changedFlags) {
        this.kind = 1;
        this.subject = license;
        this.checked = checked;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    public TextOrFlagDispatcher(boolean checked, String text, U3.c_2 callback, int changedFlags) {
        this.kind = 0;
        this.checked = checked;
        this.subject = text;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        switch (this.kind) {
            case 0: {
                // Both branches force the lowest bit of changedFlags on before W; for example, 4
                // becomes 5.
                int changed = M.d_2.W(this.changedFlags | 1);
                U3.c_2 onChange = (U3.c_2) this.callback;
                IconCache.SwitchItem(this.checked, (String) this.subject, onChange, composer, changed);
                return G3.o_2.a;
            }
            default: {
                int changed = M.d_2.W(this.changedFlags | 1);
                BackupSettingsComposablesKt.LicenseStatusCard((MediaLicenseState) this.subject, this.checked, (U3.a_2) this.callback, composer, changed);
                return G3.o_2.a;
            }
        }
    }
}
