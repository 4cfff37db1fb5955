/*
 * Composable lambda that forwards twelve captured values to SettingsScreenKt.SettingsScreen: the
 * backup status, phone and code text, country index, loading flag and seven callbacks.
 */
package app.backup.ui;

public final class SettingsScreenLambda implements U3.e_2 {
    public final BackupStatus status;
    public final String phoneNumber;
    public final String code;
    public final int countryIndex;
    public final boolean loading;
    public final U3.c_2 onPhoneChanged;
    public final U3.c_2 onCodeChanged;
    public final U3.a_2 onSubmit;
    public final U3.c_2 onBack;
    public final U3.c_2 onResend;
    public final U3.c_2 onError;
    public final U3.e_2 extraContent;

    /**
     * The trailing changed argument is not stored, so the screen always receives the mask built
     * from 1.
     */
    public SettingsScreenLambda(BackupStatus backupStatus, String str, String str2, int i3, boolean z, U3.c_2 textCallback, U3.c_2 textCallback2, U3.a_2 onSubmitPassword, U3.c_2 textCallback3, U3.c_2 textCallback4, U3.c_2 textCallback5, U3.e_2 callback, int changed) {
        this.status = backupStatus;
        this.phoneNumber = str;
        this.code = str2;
        this.countryIndex = i3;
        this.loading = z;
        this.onPhoneChanged = textCallback;
        this.onCodeChanged = textCallback2;
        this.onSubmit = onSubmitPassword;
        this.onBack = textCallback3;
        this.onResend = textCallback4;
        this.onError = textCallback5;
        this.extraContent = callback;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        M.p_2 composer = (M.p_2) obj;
        ((Integer) obj2).intValue();
        // The changed value passed into g is unboxed and unused.
        int flags = M.d_2.W(1);
        // Five arguments share the type U3.c_2, so their order must match SettingsScreen's
        // parameters, or handlers get swapped without a compile error.
        SettingsScreenKt.SettingsScreen(this.status, this.phoneNumber, this.code, this.countryIndex, this.loading, this.onPhoneChanged, this.onCodeChanged, this.onSubmit, this.onBack, this.onResend, this.onError, this.extraContent, composer, flags);

        return G3.o_2.a;
    }

}
