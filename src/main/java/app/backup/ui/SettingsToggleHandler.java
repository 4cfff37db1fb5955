/*
 * Turns one boolean toggle into a full five-flag update. The stored FiveBoolAction receives the
 * flags from MediaSettings, with only the one chosen by index replaced by the new boolean. The
 * other four are read from the stored settings object on each call, so the action always gets a
 * complete set.
 */
package app.backup.ui;

import U3.FiveBoolAction;
import U3.TextCallback;
import app.backup3.MediaSettings;

public final class SettingsToggleHandler implements TextCallback {

    public final int index;
    public final FiveBoolAction action;
    public final MediaSettings settings;

    public SettingsToggleHandler(FiveBoolAction action, MediaSettings settings, int index) {
        this.index = index;
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        final FiveBoolAction fiveBoolAction = this.action;
        final MediaSettings mediaSettings = this.settings;
        // The index picks the argument position: 0 replaces backupCamera, 1 the second flag, 2 the
        // third, 3 backupOtherMedia, and 4 or any other index backupGenericFiles.
        switch (i) {
            case 0:
                // The argument must be a non-null Boolean: null fails unboxing with
                // NullPointerException and any other type fails the cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                fiveBoolAction.invoke(Boolean.valueOf(booleanValue), mediaSettings.backupWhatsApp, mediaSettings.backupTelegram, mediaSettings.backupOtherMedia, mediaSettings.backupGenericFiles);
                return G3.Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                fiveBoolAction.invoke(mediaSettings.backupCamera, Boolean.valueOf(booleanValue2), mediaSettings.backupTelegram, mediaSettings.backupOtherMedia, mediaSettings.backupGenericFiles);
                return G3.Unit.INSTANCE;
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                // Example: index 2 with true calls the action with (backupCamera, the second flag,
                // true, backupOtherMedia, backupGenericFiles).
                fiveBoolAction.invoke(mediaSettings.backupCamera, mediaSettings.backupWhatsApp, Boolean.valueOf(booleanValue3), mediaSettings.backupOtherMedia, mediaSettings.backupGenericFiles);
                return G3.Unit.INSTANCE;
            case 3:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                fiveBoolAction.invoke(mediaSettings.backupCamera, mediaSettings.backupWhatsApp, mediaSettings.backupTelegram, Boolean.valueOf(booleanValue4), mediaSettings.backupGenericFiles);
                return G3.Unit.INSTANCE;
            default:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                fiveBoolAction.invoke(mediaSettings.backupCamera, mediaSettings.backupWhatsApp, mediaSettings.backupTelegram, mediaSettings.backupOtherMedia, Boolean.valueOf(booleanValue5));
                return G3.Unit.INSTANCE;
        }
    }
}
