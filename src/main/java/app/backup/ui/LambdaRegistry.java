/*
 * Declares thirty-four public static U.b_2 constants, each built from its own integer, one content
 * object and false. The content comes from three holders. SettingsLambda supplies the plain text
 * labels and the remove-rule icon, CloudScreenSingletons most buttons and cards, and ButtonContent
 * the two email submit contents. All are read once, in field order, when this class is first
 * initialized. The SettingsLambda labels used here appear in ascending index order, 6 to 22, each
 * index exactly once.
 */
package app.backup.ui;

// Composable lambda wrappers for the settings screen contents
public abstract class LambdaRegistry {
    public static final U.b_2 GalleryOnlyCardContent = new U.b_2(
            -123637073,
            CloudScreenSingletons.galleryOnlyCard,
            false
    );
    public static final U.b_2 EnableTelegramCloudContent = new U.b_2(
            -1360002319,
            CloudScreenSingletons.enableTelegramCloudButton,
            false
    );
    public static final U.b_2 RebuildFromTelegramContent = new U.b_2(
            -619155326,
            CloudScreenSingletons.rebuildFromTelegramButton,
            false
    );
    /**
     * SettingsLambda index 23: the Filled Delete icon described as "Rimuovi regola", drawn with no
     * modifier and no explicit color.
     */
    public static final U.b_2 RemoveRuleContent = new U.b_2(
            -12953203,
            SettingsLambda.RemoveRuleButton,
            false
    );
    public static final U.b_2 ExcludeDownloadContent = new U.b_2(
            -2126180492,
            CloudScreenSingletons.excludeDownloadButton,
            false
    );
    /**
     * Index 6: a text label reading "Percorso cartella (es. Pictures/Viaggi)".
     */
    public static final U.b_2 FolderPathLabelContent = new U.b_2(
            589021991,
            SettingsLambda.FolderPathLabel,
            false
    );
    public static final U.b_2 IncludeContent = new U.b_2(
            -55027660,
            CloudScreenSingletons.includeButton,
            false
    );
    public static final U.b_2 ExcludeContent = new U.b_2(
            233649885,
            CloudScreenSingletons.excludeButton,
            false
    );
    /**
     * Index 7: the text "Nome smartphone".
     */
    public static final U.b_2 DeviceNameLabelContent = new U.b_2(
            -1362090694,
            SettingsLambda.DeviceNameLabel,
            false
    );
    public static final U.b_2 SaveDeviceNameContent = new U.b_2(
            -259214044,
            CloudScreenSingletons.saveDeviceNameButton,
            false
    );
    /**
     * Index 8: the text "Cache massima".
     */
    public static final U.b_2 CacheMaxLabelContent = new U.b_2(
            364388707,
            SettingsLambda.CacheMaxLabel,
            false
    );
    /**
     * Index 9 renders "MB", the same text as index 22 used by MegabytesUnitLabelContent; the two
     * are separate instances, each with its own integer here.
     */
    public static final U.b_2 MegabytesLabelContent = new U.b_2(
            193051573,
            SettingsLambda.MegabytesLabel,
            false
    );
    public static final U.b_2 ApplyCacheLimitContent = new U.b_2(
            338500866,
            CloudScreenSingletons.applyCacheLimitButton,
            false
    );
    public static final U.b_2 ClearRemoteCacheContent = new U.b_2(
            -1749661909,
            CloudScreenSingletons.clearRemoteCacheButton,
            false
    );
    /**
     * Index 10: the text "Numero con prefisso internazionale".
     */
    public static final U.b_2 InternationalPrefixLabelContent = new U.b_2(
            -24095746,
            SettingsLambda.InternationalPrefixLabel,
            false
    );
    public static final U.b_2 CancelNumberEditContent = new U.b_2(
            942315,
            CloudScreenSingletons.cancelNumberEditButton,
            false
    );
    public static final U.b_2 GooglePlayReviewerContent = new U.b_2(
            -1665760261,
            CloudScreenSingletons.googlePlayReviewerButton,
            false
    );
    /**
     * Indices 11 and 12 render "ID revisore" and "PIN revisore" for this constant and the next.
     */
    public static final U.b_2 ReviewerIdLabelContent = new U.b_2(
            -653317652,
            SettingsLambda.ReviewerIdLabel,
            false
    );
    public static final U.b_2 ReviewerPinLabelContent = new U.b_2(
            1724704853,
            SettingsLambda.ReviewerPinLabel,
            false
    );
    public static final U.b_2 ReviewerLoginContent = new U.b_2(
            304112726,
            CloudScreenSingletons.reviewerLoginButton,
            false
    );
    /**
     * Index 13: the text "Codice Telegram".
     */
    public static final U.b_2 TelegramCodeLabelContent = new U.b_2(
            -2031978009,
            SettingsLambda.TelegramCodeLabel,
            false
    );
    public static final U.b_2 VerifyCodeContent = new U.b_2(
            -971255599,
            CloudScreenSingletons.verifyCodeButton,
            false
    );
    /**
     * Index 14: the text "Password 2FA".
     */
    public static final U.b_2 Password2faLabelContent = new U.b_2(
            222314182,
            SettingsLambda.Password2faLabel,
            false
    );
    public static final U.b_2 LoginContent = new U.b_2(
            1283036592,
            CloudScreenSingletons.loginButton,
            false
    );
    /**
     * Index 15: the text "Email Telegram".
     */
    public static final U.b_2 EmailTelegramLabelContent = new U.b_2(
            -1818360923,
            SettingsLambda.EmailTelegramLabel,
            false
    );
    /**
     * Takes its content from ButtonContent rather than CloudScreenSingletons, as
     * EmailCodeSubmitContent does too.
     */
    public static final U.b_2 EmailSubmitContent = new U.b_2(
            -757638513,
            ButtonContent.sendEmailCode,
            false
    );
    /**
     * Index 16: the text "Codice email".
     */
    public static final U.b_2 EmailCodeLabelContent = new U.b_2(
            435931268,
            SettingsLambda.EmailCodeLabel,
            false
    );
    public static final U.b_2 EmailCodeSubmitContent = new U.b_2(
            1496653678,
            ButtonContent.verifyEmail,
            false
    );
    /**
     * Index 17: the text "Salva tutto".
     */
    public static final U.b_2 SaveAllLabelContent = new U.b_2(
            -825415971,
            SettingsLambda.SaveAllLabel,
            false
    );
    /**
     * Indices 18, 19 and 20 render "Foto", "Video" and "File" for this constant and the next two.
     */
    public static final U.b_2 PhotoLabelContent = new U.b_2(
            542748102,
            SettingsLambda.PhotoLabel,
            false
    );
    public static final U.b_2 VideoLabelContent = new U.b_2(
            -1114258139,
            SettingsLambda.VideoLabel,
            false
    );
    public static final U.b_2 FileLabelContent = new U.b_2(
            1523702916,
            SettingsLambda.FileLabel,
            false
    );
    /**
     * Index 21 renders "Soglia"; the next constant wraps index 22, which renders "MB".
     */
    public static final U.b_2 ThresholdLabelContent = new U.b_2(
            732067986,
            SettingsLambda.ThresholdLabel,
            false
    );
    public static final U.b_2 MegabytesUnitLabelContent = new U.b_2(
            -952057884,
            SettingsLambda.MegabytesUnitLabel,
            false
    );
}
