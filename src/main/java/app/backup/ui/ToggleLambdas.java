/*
 * Declares six public static U.b_2 constants, each pairing its own integer with a content object
 * and false, all read when the class is first initialized.
 */
package app.backup.ui;

// Composable lambda wrappers for the backup controls
public abstract class ToggleLambdas {
    public static final U.b_2 StartManualBackupContent = new U.b_2(
            -1261624102,
            CloudScreenSingletons.startManualBackupButton,
            false
    );
    public static final U.b_2 StopTransfersContent = new U.b_2(
            1971024348,
            CloudScreenSingletons.stopTransfersButton,
            false
    );
    public static final U.b_2 UpcomingTasksContent = new U.b_2(
            1917799453,
            CloudScreenSingletons.upcomingTasksHeader,
            false
    );
    /**
     * Wraps SettingsLambda index 4, the cloud vector built once into IconCache.cloudQueue and
     * tinted with the theme accent color.
     */
    public static final U.b_2 CloudQueueIconContent = new U.b_2(
            1263808922,
            SettingsLambda.CloudQueueIconButton,
            false
    );
    public static final U.b_2 AllQuietContent = new U.b_2(
            -284336117,
            CloudScreenSingletons.allQuietItem,
            false
    );
    /**
     * Wraps SettingsLambda index 5, which draws the Filled Delete icon.
     */
    public static final U.b_2 RuleEditorContent = new U.b_2(
            174278181,
            SettingsLambda.RuleEditorButton,
            false
    );
}
