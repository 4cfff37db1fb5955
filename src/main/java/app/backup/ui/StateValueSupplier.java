/*
 * Reads one settings value chosen by kind and passes it, together with M.U_2.k, to M.d_2.L,
 * returning whatever that call yields.
 */
package app.backup.ui;

import app.backup3.AppMode;
import app.backup3.MediaSettings;

// Crea lo stato iniziale per il valore delle impostazioni scelto da kind
public final class StateValueSupplier implements U3.a_2 {
    public final int kind;
    public final MediaSettings settings;

    public StateValueSupplier(MediaSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // UNDECIDED becomes null, so callers see no mode rather than that constant. Every
                // other mode passes through as it is.
                AppMode mode = this.settings.appMode;
                return M.d_2.L(mode == AppMode.UNDECIDED ? null : mode, M.U_2.k);
            case 1:
                return M.d_2.L(this.settings.backupCamera, M.U_2.k);
            case 2:
                return M.d_2.L(this.settings.backupWhatsApp, M.U_2.k);
            case 3:
                return M.d_2.L(this.settings.backupTelegram, M.U_2.k);
            case 4:
                return M.d_2.L(this.settings.backupOtherMedia, M.U_2.k);
            case 5:
                return M.d_2.L(this.settings.backupGenericFiles, M.U_2.k);
            case 6:
                return M.d_2.L(this.settings.mobileDataEnabled, M.U_2.k);
            case 7:
                return M.d_2.L(this.settings.mobileDataMonthlyLimitBytes, M.U_2.k);
            // Kind 8 and any value outside 0 to 7 land here. TELEGRAM_CLOUD maps to
            // BackupChoice.TELEGRAM, and every other mode, UNDECIDED included, maps to
            // BackupChoice.CHOICE.
            default:
                MediaSettings mediaSettings = this.settings;
                return M.d_2.L(mediaSettings.appMode == AppMode.TELEGRAM_CLOUD ? BackupChoice.TELEGRAM : BackupChoice.CHOICE, M.U_2.k);
        }
    }
}
