/*
 * Draws a vector icon through J.j0_2.a with an image and an optional tint chosen by the caller,
 * and falls back to the current theme's content color when no tint is given. The constructor fixes
 * the icon, tint and mode. g then switches on mode, runs the shared skip check, builds a modifier,
 * picks the color and emits the icon. Mode 0 and every other mode differ only in the numbers given
 * to the modifier helpers and the integer passed to T.
 */
package app.backup.ui;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import graphics.ColorValue;
import modifiers.ModifierCompanion;
import theme.ColorTheme;
import theme.ColorThemeLocal;

public final class IconLabelLambda implements U3.e_2 {
    /**
     * Only 0 selects the first branch; any other value, negatives included, uses the default
     * branch.
     */
    public final int mode;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    /**
     * May be null, in which case each call reads the theme color afresh instead of using a fixed
     * value.
     */
    public final ColorValue tint;

    public IconLabelLambda(androidx.compose.ui.graphics.vector.ImageVector icon, ColorValue tint, int mode) {
        this.mode = mode;
        this.icon = icon;
        this.tint = tint;
    }

    @Override
    public final Object g(Object value1, Object value2) {
        switch (mode) {
            case 0: {
                M.p_2 composer = (M.p_2) value1;
                // Skip when the arguments are unchanged and the composer allows skipping
                if ((((Number) value2).intValue() & 3) == 2) {
                    // Only the low two bits are tested: a value2 of 2 or 6 masks to 2 and may
                    // skip, while 0, 1 or 3 always draw.
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // Mode 0 passes 10 and 24 to these two helpers, and the default branch passes 9
                // and 22; the rest of the two branches match apart from the integer given to T.
                Y.o_2 modifier = c_2.j(a_2.g(ModifierCompanion.instance, 10), 24);
                composer.T(319832647);
                // Without an explicit tint the theme color is used
                long color = tint == null
                        ? ((ColorTheme) composer.k(ColorThemeLocal.key)).contentColor
                        : tint.value;
                composer.p(false);
                J.j0_2.a(
                        432,
                        0,
                        color,
                        composer,
                        modifier,
                        null,
                        icon
                );
                return G3.o_2.a;
            }
            default: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                Y.o_2 modifier = c_2.j(a_2.g(ModifierCompanion.instance, 9), 22);
                composer.T(1695339528);
                long color = tint == null
                        ? ((ColorTheme) composer.k(ColorThemeLocal.key)).contentColor
                        : tint.value;
                composer.p(false);
                J.j0_2.a(
                        432,
                        0,
                        color,
                        composer,
                        modifier,
                        null,
                        icon
                );
                return G3.o_2.a;
            }
        }
    }
}
