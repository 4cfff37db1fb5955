/*
 * Turns one boolean toggle into a full three-value update. It calls the stored action with the
 * values from MediaSettings, replacing only the one chosen by index with the new boolean.
 */
package app.backup.ui;

import U3.ScheduleCallback;
import U3.TextCallback;
import app.backup3.MediaSettings;

public final class FlagToggleHandler implements TextCallback {

    public final int index;
    public final ScheduleCallback action;
    public final MediaSettings settings;

    public FlagToggleHandler(ScheduleCallback action, MediaSettings settings, int index) {
        this.index = index;
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 replaces the second argument (automaticBackup), and any other index replaces the
        // third (chargingOnly). wifiOnly always comes from settings.
        switch (this.index) {
            case 0:
                // The argument must be a non-null Boolean: null fails unboxing with
                // NullPointerException and any other type fails the cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.action.invoke(this.settings.wifiOnly, Boolean.valueOf(booleanValue), this.settings.chargingOnly);
                return G3.Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                this.action.invoke(this.settings.wifiOnly, this.settings.automaticBackup, Boolean.valueOf(booleanValue2));
                return G3.Unit.INSTANCE;
        }
    }
}
