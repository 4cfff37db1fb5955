/*
 * Composable lambda that draws MediaComponents.IconActionButton from a stored title, icon, click
 * handler and enabled flag, with the captured change and defaults masks.
 */
package app.backup.ui;

import components.MediaComponents;

public final class InvokeWithFlagLambda implements U3.e_2 {
    public final String title;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final U3.a_2 onClick;
    public final boolean enabled;
    public final int changedMask;
    public final int defaultsMask;

    public InvokeWithFlagLambda(String title, androidx.compose.ui.graphics.vector.ImageVector icon, U3.a_2 onClick, boolean enabled, int changedMask, int defaultsMask) {
        this.title = title;
        this.icon = icon;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedMask = changedMask;
        this.defaultsMask = defaultsMask;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is unused and the stored mask is used instead, with bit 0
        // set, so 4 becomes 5 before M.d_2.W.
        int flags = M.d_2.W(this.changedMask | 1);
        String str2 = this.title;
        androidx.compose.ui.graphics.vector.ImageVector vector = this.icon;
        U3.a_2 onClick = this.onClick;
        boolean enabled = this.enabled;
        // defaultsMask is passed through unchanged, unlike changedMask.
        MediaComponents.IconActionButton(str2, vector, onClick, enabled, composer, flags, this.defaultsMask);
        return G3.o_2.a;
    }
}
