/*
 * Captures every value and handler that BackupSettingsComposablesKt.BackupScreen needs and passes
 * them straight through when g is invoked. These are the settings, account, license, space savings
 * stats, album and folder lists, a view-model state, a modifier and twenty-seven U3-typed
 * handlers. Nothing is transformed, filtered or defaulted; the instance only carries the arguments
 * from where it is built to the composable. Every field is final, so a changed value needs a new
 * instance.
 */
package app.backup.ui;

import java.util.List;

import net.lorvalor.media.data.SpaceSavingsStats;
import app.backup3.MediaSettings;
import app.license.MediaLicenseState;
import app.viewmodel.ViewModelState;

// Delega alla schermata di backup tutti i valori e i callback catturati
public final class BackupScreenContent implements U3.e_2 {
    /**
     * Current settings object, passed as the first BackupScreen argument.
     */
    public final MediaSettings settings;
    public final TelegramAccountUi account;
    public final MediaLicenseState license;
    public final SpaceSavingsStats spaceSavings;
    public final List albums;
    public final List folders;
    /**
     * The handler fields use several U3 types, and many share U3.c_2 or U3.a_2, so the compiler
     * cannot catch two of those being swapped.
     */
    public final U3.g_2 onBackupTypesChange;
    public final U3.h_2 onSourcesChange;
    public final U3.i_2 onSettingsChange;
    public final U3.f_2 onScheduleChange;
    public final U3.e_2 onMobileDataChange;
    public final U3.a_2 onAccountAction;
    /**
     * The view-model state sits between the account action and the selection callbacks, both in
     * the constructor and in the BackupScreen call. Keep both orders aligned.
     */
    public final ViewModelState viewModelState;
    public final U3.c_2 onAlbumSelected;
    public final U3.c_2 onFolderSelected;
    public final U3.c_2 onCollectionSelected;
    public final U3.c_2 onCollectionRemoved;
    public final U3.a_2 onRefresh;
    public final U3.c_2 onPhoneChange;
    public final U3.c_2 onCodeChange;
    public final U3.c_2 onPasswordChange;
    public final U3.e_2 onLoginSubmit;
    public final U3.a_2 onLogout;
    public final U3.a_2 onRequestPermissions;
    public final U3.a_2 onStartBackup;
    public final U3.e_2 onCleanup;
    public final U3.a_2 onStopBackup;
    public final U3.a_2 onOpenLicense;
    public final U3.e_2 onLicenseActivate;
    public final U3.c_2 onOpenLink;
    public final U3.e_2 onConfirm;
    public final U3.a_2 onDismiss;
    public final U3.a_2 onBack;
    public final U3.c_2 onSearch;
    public final Y.o_2 modifier;

    /**
     * Each parameter is stored into the field of the same name.
     */
    public BackupScreenContent(MediaSettings settings, TelegramAccountUi account, MediaLicenseState license, SpaceSavingsStats spaceSavings, List albums, List folders,
            U3.g_2 onBackupTypesChange, U3.h_2 onSourcesChange, U3.i_2 onSettingsChange, U3.f_2 onScheduleChange, U3.e_2 onMobileDataChange,
            U3.a_2 onAccountAction, ViewModelState viewModelState, U3.c_2 onAlbumSelected, U3.c_2 onFolderSelected, U3.c_2 onCollectionSelected,
            U3.c_2 onCollectionRemoved, U3.a_2 onRefresh, U3.c_2 onPhoneChange, U3.c_2 onCodeChange, U3.c_2 onPasswordChange,
            U3.e_2 onLoginSubmit, U3.a_2 onLogout, U3.a_2 onRequestPermissions, U3.a_2 onStartBackup, U3.e_2 onCleanup,
            U3.a_2 onStopBackup, U3.a_2 onOpenLicense, U3.e_2 onLicenseActivate, U3.c_2 onOpenLink, U3.e_2 onConfirm,
            U3.a_2 onDismiss, U3.a_2 onBack, U3.c_2 onSearch, Y.o_2 modifier, int flags) {
        this.settings = settings;
        this.account = account;
        this.license = license;
        this.spaceSavings = spaceSavings;
        this.albums = albums;
        this.folders = folders;
        this.onBackupTypesChange = onBackupTypesChange;
        this.onSourcesChange = onSourcesChange;
        this.onSettingsChange = onSettingsChange;
        this.onScheduleChange = onScheduleChange;
        this.onMobileDataChange = onMobileDataChange;
        this.onAccountAction = onAccountAction;
        this.viewModelState = viewModelState;
        this.onAlbumSelected = onAlbumSelected;
        this.onFolderSelected = onFolderSelected;
        this.onCollectionSelected = onCollectionSelected;
        this.onCollectionRemoved = onCollectionRemoved;
        this.onRefresh = onRefresh;
        this.onPhoneChange = onPhoneChange;
        this.onCodeChange = onCodeChange;
        this.onPasswordChange = onPasswordChange;
        this.onLoginSubmit = onLoginSubmit;
        this.onLogout = onLogout;
        this.onRequestPermissions = onRequestPermissions;
        this.onStartBackup = onStartBackup;
        this.onCleanup = onCleanup;
        this.onStopBackup = onStopBackup;
        this.onOpenLicense = onOpenLicense;
        this.onLicenseActivate = onLicenseActivate;
        this.onOpenLink = onOpenLink;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.modifier = modifier;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        // Constant 9 is handed to W here, unlike the 1 used by BackupPlanDispatcher.
        int changed = M.d_2.W(9);
        // Reading onSearch and modifier into locals does not change what is passed, since they are
        // the same captured references.
        U3.c_2 onSearch = this.onSearch;
        Y.o_2 modifier = this.modifier;
        // All thirty-five captured values go across in declaration order, followed by the composer
        // and changed. BackupScreen matches them by position.
        BackupSettingsComposablesKt.BackupScreen(this.settings, this.account, this.license, this.spaceSavings, this.albums, this.folders,
                this.onBackupTypesChange, this.onSourcesChange, this.onSettingsChange, this.onScheduleChange, this.onMobileDataChange,
                this.onAccountAction, this.viewModelState, this.onAlbumSelected, this.onFolderSelected, this.onCollectionSelected,
                this.onCollectionRemoved, this.onRefresh, this.onPhoneChange, this.onCodeChange, this.onPasswordChange,
                this.onLoginSubmit, this.onLogout, this.onRequestPermissions, this.onStartBackup, this.onCleanup,
                this.onStopBackup, this.onOpenLicense, this.onLicenseActivate, this.onOpenLink, this.onConfirm,
                this.onDismiss, this.onBack, onSearch, modifier, composer, changed);
        return G3.o_2.a;
    }
}
