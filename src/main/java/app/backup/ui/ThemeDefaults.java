package app.backup.ui;

import U.ComposableLambda;

/**
 * Both button contents are built once, when the class loads, and every caller shares them.
 */
public abstract class ThemeDefaults {
    public static final ComposableLambda detailsButton;
    public static final ComposableLambda backButton;

    static {
        backButton = new ComposableLambda(79114408, SettingsLambda.BackButton, false);
        detailsButton = new ComposableLambda(1932204433, SettingsLambda.DetailsButton, false);
    }
}
