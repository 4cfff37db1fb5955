package app.backup.ui;

import U.ComposableLambda;

/**
 * Both schemes are built once, when the class loads, and every caller shares them.
 */
public abstract class ThemeDefaults {
    public static final ComposableLambda darkScheme;
    public static final ComposableLambda lightScheme;

    static {
        SettingsLambda settingsLambda = SettingsLambda.BackButton;
        lightScheme = new ComposableLambda(79114408, settingsLambda, false);
        darkScheme = new ComposableLambda(1932204433, SettingsLambda.DetailsButton, false);
    }
}
