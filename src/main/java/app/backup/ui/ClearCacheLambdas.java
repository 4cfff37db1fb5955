/*
 * Holds four public static U.b_2 constants, each built from its own integer, one SettingsLambda
 * singleton (indices 0 to 3, in that order) and false; the singletons are read once, when this
 * class is first initialized.
 */
package app.backup.ui;

// Composable lambda wrappers around the SettingsLambda singletons
public abstract class ClearCacheLambdas {
    public static final U.b_2 SearchGalleryLabelContent = new U.b_2(
            75562127,
            SettingsLambda.SearchGalleryLabel,
            false
    );
    public static final U.b_2 SearchIconContent = new U.b_2(
            848604078,
            SettingsLambda.SearchIconButton,
            false
    );
    public static final U.b_2 CloseSearchContent = new U.b_2(
            -256466096,
            SettingsLambda.CloseSearchButton,
            false
    );
    public static final U.b_2 CancelSelectionContent = new U.b_2(
            -1549359291,
            SettingsLambda.CancelSelectionButton,
            false
    );
}
