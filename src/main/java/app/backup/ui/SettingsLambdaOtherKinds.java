package app.backup.ui;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import app.media.IconCache;
import graphics.ColorValue;
import graphics.SolidBrush;
import modifiers.ModifierCompanion;
import results.ResultUtils;
import theme.ColorTheme;
import theme.ColorThemeLocal;
import vector.ImageVectorBuilder;
import vector.ImageVectorDefaults;

// SettingsLambda's cases 4, 5 and 23 (the settings' icons), moved here unchanged
// from SettingsLambda.java so that the viewer's back and details icons (24, 25) build: they draw over names that
// exist nowhere yet (modifiers.ModifierCompanion, theme.ColorTheme, vector.ImageVectorBuilder, ...).
// excluded-sources.txt says why.
final class SettingsLambdaOtherKinds {
    static Object g(int index, Object value1, Object value2) {
        final ModifierCompanion companion = ModifierCompanion.instance;
        // Cases 0 to 24 match the constants one to one; default covers index 25 and every other
        // value.
        switch (index) {
            case 4: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // Lazily builds and caches the Filled.CloudQueue vector
                androidx.compose.ui.graphics.vector.ImageVector icon = IconCache.cloudQueue;
                if (icon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.CloudQueue", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = ImageVectorDefaults.fillType;
                    SolidBrush fill = new SolidBrush(ColorValue.defaultFill);
                    // The path has two parts, each begun with r and ended with j; the second part
                    // starts at (19, 18).
                    D4.n_2 path = new D4.n_2(5);
                    path.r(19.35F, 10.04F);
                    path.k(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                    path.k(9.11F, 4.0F, 6.6F, 5.64F, 5.35F, 8.04F);
                    path.k(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                    path.l(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                    path.o(13.0F);
                    path.l(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                    path.l(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                    path.j();
                    path.r(19.0F, 18.0F);
                    path.n(6.0F);
                    path.l(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                    path.t(1.79F, -4.0F, 4.0F, -4.0F);
                    path.o(0.71F);
                    path.k(7.37F, 7.69F, 9.48F, 6.0F, 12.0F, 6.0F);
                    path.l(3.04F, 0.0F, 5.5F, 2.46F, 5.5F, 5.5F);
                    path.x(0.5F);
                    path.n(19.0F);
                    path.l(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                    path.t(-1.34F, 3.0F, -3.0F, 3.0F);
                    path.j();
                    // All segments must be appended before the path is added, because
                    // builder.build() follows at once.
                    ImageVectorBuilder.addPath(builder, path.f, fill);
                    icon = builder.build();
                    // The field is assigned only after build() returns, so it never holds an
                    // unfinished vector.
                    IconCache.cloudQueue = icon;
                }
                Y.o_2 modifier = c_2.j(a_2.g(companion, 20), 34);
                // The tint is read from the current theme on every call and passed apart from the
                // cached vector, so a theme change recolors the icon without rebuilding it.
                long tint = ((ColorTheme) composer.k(ColorThemeLocal.key)).accentColor;
                J.j0_2.a(
                    432,
                    0,
                    tint,
                    composer,
                    modifier,
                    null,
                    icon
                );
                return G3.o_2.a;
            }
            case 5: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // This is the same icon as case 23, but here it has the accent tint and a
                // modifier, and no description string.
                androidx.compose.ui.graphics.vector.ImageVector icon = ResultUtils.removeIcon();
                Y.o_2 modifier = c_2.j(a_2.g(companion, 10), 24);
                long tint = ((ColorTheme) composer.k(ColorThemeLocal.key)).accentColor;
                J.j0_2.a(
                    432,
                    0,
                    tint,
                    composer,
                    modifier,
                    null,
                    icon
                );
                return G3.o_2.a;
            }
            case 23: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // It shares the remove icon with case 5 but has no tint or modifier, and gives
                // "Rimuovi regola" as its description.
                J.j0_2.a(
                    48,
                    12,
                    0L,
                    composer,
                    null,
                    "Rimuovi regola",
                    ResultUtils.removeIcon()
                );
                return G3.o_2.a;
            }
            default:
                throw new UnsupportedOperationException("SettingsLambda index " + index);
        }
    }
}
