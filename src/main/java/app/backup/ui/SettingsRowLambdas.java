/*
 * Declares nine public static U.b_2 constants, each pairing its own integer with one
 * CloudScreenSingletons member and false. The back-button contents (One to Four) alternate with
 * the continue and completion contents in declaration order. Java reads the CloudScreenSingletons
 * fields once, in this textual order, when this class is first initialized.
 */
package app.backup.ui;

// Composable lambda wrappers around the CloudScreenSingletons contents
public abstract class SettingsRowLambdas {
    public static final U.b_2 BackButtonOneContent = new U.b_2(
            1080570933,
            CloudScreenSingletons.backButtonOne,
            false
    );
    public static final U.b_2 ContinueGalleryOnlyContent = new U.b_2(
            2017286518,
            CloudScreenSingletons.continueGalleryOnlyButton,
            false
    );
    public static final U.b_2 ContinueContent = new U.b_2(
            88954105,
            CloudScreenSingletons.continueButton,
            false
    );
    public static final U.b_2 BackButtonTwoContent = new U.b_2(
            -1340965193,
            CloudScreenSingletons.backButtonTwo,
            false
    );
    public static final U.b_2 ContinueTwoContent = new U.b_2(
            1025669690,
            CloudScreenSingletons.continueButtonTwo,
            false
    );
    public static final U.b_2 BackButtonThreeContent = new U.b_2(
            -404249608,
            CloudScreenSingletons.backButtonThree,
            false
    );
    public static final U.b_2 OpenAndroidSettingsContent = new U.b_2(
            2026049828,
            CloudScreenSingletons.openAndroidSettingsButton,
            false
    );
    public static final U.b_2 CompleteSetupContent = new U.b_2(
            1962385275,
            CloudScreenSingletons.completeSetupButton,
            false
    );
    /**
     * The fourth back-button wrapper follows CompleteSetupContent and has its own integer, so no
     * two of the four back-button wrappers share one.
     */
    public static final U.b_2 BackButtonFourContent = new U.b_2(
            532465977,
            CloudScreenSingletons.backButtonFour,
            false
    );
}
