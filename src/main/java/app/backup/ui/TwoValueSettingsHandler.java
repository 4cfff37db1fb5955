/*
 * Turns one (enabled, size) edit into a full six-value threshold update. The stored SettingsAction
 * receives the photo, video and file threshold pairs from MediaSettings, with the pair chosen by
 * index replaced by the two new values.
 */
package app.backup.ui;

import U3.Function2;
import U3.SettingsAction;
import app.backup3.MediaSettings;

public final class TwoValueSettingsHandler implements Function2 {

    public final int index;
    public final SettingsAction action;
    public final MediaSettings settings;

    public TwoValueSettingsHandler(SettingsAction action, MediaSettings settings, int index) {
        this.index = index;
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        final SettingsAction settingsAction = this.action;
        final MediaSettings mediaSettings = this.settings;
        // Index 0 replaces the photo pair, 1 the video pair and any other index the file pair; the
        // other two pairs come from settings.
        switch (i) {
            case 0:
                // The first argument must be a Boolean and the second a Long; an Integer size
                // fails the Long cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                long longValue = ((Long) obj2).longValue();
                settingsAction.invoke(Boolean.valueOf(booleanValue), Long.valueOf(longValue), mediaSettings.videoThresholdEnabled, mediaSettings.videoMinBytes, mediaSettings.fileThresholdEnabled, mediaSettings.fileMinBytes);
                return G3.Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                long longValue2 = ((Long) obj2).longValue();
                // Example: index 1 with (true, 5000000L) calls the action with
                // (photoThresholdEnabled, photoMinBytes, true, 5000000, fileThresholdEnabled,
                // fileMinBytes).
                settingsAction.invoke(mediaSettings.photoThresholdEnabled, mediaSettings.photoMinBytes, Boolean.valueOf(booleanValue2), Long.valueOf(longValue2), mediaSettings.fileThresholdEnabled, mediaSettings.fileMinBytes);
                return G3.Unit.INSTANCE;
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                long longValue3 = ((Long) obj2).longValue();
                settingsAction.invoke(mediaSettings.photoThresholdEnabled, mediaSettings.photoMinBytes, mediaSettings.videoThresholdEnabled, mediaSettings.videoMinBytes, Boolean.valueOf(booleanValue3), Long.valueOf(longValue3));
                return G3.Unit.INSTANCE;
        }
    }
}
