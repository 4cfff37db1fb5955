/*
 * Renders one small composable piece per instance. Each of the twenty-six public singletons
 * carries a fixed index, and g switches on that index to emit either a text label through J.H1_2.b
 * or an icon through J.j0_2.a. Every branch first applies the same skip check on the composer and
 * the flags in value2, then emits its content and returns G3.o_2.a. Index 4 builds a cloud vector
 * on first use and keeps it in IconCache.cloudQueue, so later calls reuse it. The wrapper classes
 * in this package pass these singletons to U.b_2 constructors.
 */
package app.backup.ui;

import J.ColorTheme;
import J.ColorThemeLocal;
import Y.ModifierCompanion;
import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.gallery.GalleryHelpers;
import app.media.IconCache;
import graphics.ColorValue;
import graphics.SolidBrushKt;
import vector.ImageVectorBuilder;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material.icons.filled.InfoKt;

public final class SettingsLambda implements U3.e_2 {
    /**
     * Index 0: the text "Cerca nella galleria", wrapped by
     * ClearCacheLambdas.SearchGalleryLabelContent.
     */
    public static final SettingsLambda SearchGalleryLabel = new SettingsLambda(0);
    /**
     * Index 1: the icon from GalleryHelpers.getSearchIcon() with a null description, wrapped by
     * ClearCacheLambdas.SearchIconContent.
     */
    public static final SettingsLambda SearchIconButton = new SettingsLambda(1);
    /**
     * Indices 2 and 3 draw the same Filled Close icon and differ only in the description, "Chiudi
     * ricerca" versus "Annulla selezione".
     */
    public static final SettingsLambda CloseSearchButton = new SettingsLambda(2);
    public static final SettingsLambda CancelSelectionButton = new SettingsLambda(3);
    /**
     * Index 4: the lazily built cloud vector tinted with the theme accent color, wrapped by
     * ToggleLambdas.CloudQueueIconContent.
     */
    public static final SettingsLambda CloudQueueIconButton = new SettingsLambda(4);
    /**
     * Index 5 draws the Filled Delete icon with the theme accent color and a modifier built from
     * 10 and 24; it is wrapped by ToggleLambdas.RuleEditorContent.
     */
    public static final SettingsLambda RuleEditorButton = new SettingsLambda(5);
    /**
     * Indices 6 to 22 are plain text labels emitted with the same J.H1_2.b argument list apart
     * from the string, and each one is wrapped by a LambdaRegistry constant.
     */
    public static final SettingsLambda FolderPathLabel = new SettingsLambda(6);
    public static final SettingsLambda DeviceNameLabel = new SettingsLambda(7);
    public static final SettingsLambda CacheMaxLabel = new SettingsLambda(8);
    /**
     * Index 9 and index 22 both render "MB" yet are separate instances, each wrapped by its own
     * LambdaRegistry constant.
     */
    public static final SettingsLambda MegabytesLabel = new SettingsLambda(9);
    public static final SettingsLambda InternationalPrefixLabel = new SettingsLambda(10);
    public static final SettingsLambda ReviewerIdLabel = new SettingsLambda(11);
    public static final SettingsLambda ReviewerPinLabel = new SettingsLambda(12);
    public static final SettingsLambda TelegramCodeLabel = new SettingsLambda(13);
    public static final SettingsLambda Password2faLabel = new SettingsLambda(14);
    public static final SettingsLambda EmailTelegramLabel = new SettingsLambda(15);
    public static final SettingsLambda EmailCodeLabel = new SettingsLambda(16);
    public static final SettingsLambda SaveAllLabel = new SettingsLambda(17);
    public static final SettingsLambda PhotoLabel = new SettingsLambda(18);
    public static final SettingsLambda VideoLabel = new SettingsLambda(19);
    public static final SettingsLambda FileLabel = new SettingsLambda(20);
    public static final SettingsLambda ThresholdLabel = new SettingsLambda(21);
    public static final SettingsLambda MegabytesUnitLabel = new SettingsLambda(22);
    /**
     * Index 23 draws the Delete icon like index 5, but with the argument pattern of indices 1 to 3
     * (48, 12, 0L, no modifier) and the description "Rimuovi regola".
     */
    public static final SettingsLambda RemoveRuleButton = new SettingsLambda(23);
    /**
     * Indices 24 and 25 draw ArrowBack and Info with ColorValue.iconTint and the 3120, 4 argument
     * pair, described as "Indietro" and "Dettagli".
     */
    public static final SettingsLambda BackButton = new SettingsLambda(24);
    /**
     * Index 25 is reached through the default branch, so it is also what any unlisted index
     * renders.
     */
    public static final SettingsLambda DetailsButton = new SettingsLambda(25);

    /**
     * Set once at construction and never changed; it alone decides which branch g runs.
     */
    public final int index;

    /**
     * Public, so callers can create further instances; any index outside 0 to 24, negatives
     * included, falls to the default branch and draws the Info icon.
     */
    public SettingsLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object g(Object value1, Object value2) {
        // Read once before the switch, but only indices 4 and 5 use it to build their modifiers.
        final Modifier companion = ModifierCompanion.INSTANCE;
        // Each case is self-contained: it casts, checks for a skip, emits one element and returns,
        // so no case falls through into the next.
        switch (index) {
            case 0: {
                M.p_2 composer = (M.p_2) value1;
                // Skip when the arguments are unchanged and the composer allows skipping
                if ((((Number) value2).intValue() & 3) == 2) {
                    // Worked case: a value2 of 2 or 6 masks to 2, so B() decides whether to skip;
                    // 0, 1, 3 or 5 mask to something else and the label is always emitted.
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // All eighteen text branches (indices 0 and 6 to 22) pass identical arguments
                // after the string, ending in composer, 6, 0 and 131070; only the literal differs.
                J.H1_2.b(
                    "Cerca nella galleria",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 1: {
                M.p_2 composer = (M.p_2) value1;
                // Same low-two-bit skip test as index 0, repeated in every branch before any
                // content is emitted.
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // No modifier and a null description; the icon comes from GalleryHelpers on each
                // call rather than from IconCache.
                J.j0_2.a(
                    48,
                    12,
                    0L,
                    composer,
                    null,
                    null,
                    GalleryHelpers.getSearchIcon()
                );
                return G3.o_2.a;
            }
            case 2: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // Same arguments as index 3 except the description passed in the sixth position.
                J.j0_2.a(
                    48,
                    12,
                    0L,
                    composer,
                    null,
                    "Chiudi ricerca",
                    CloseKt.getClose(Icons.Filled.INSTANCE)
                );
                return G3.o_2.a;
            }
            case 3: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.j0_2.a(
                    48,
                    12,
                    0L,
                    composer,
                    null,
                    "Annulla selezione",
                    CloseKt.getClose(Icons.Filled.INSTANCE)
                );
                return G3.o_2.a;
            }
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
                // A non-null cache skips the whole build, so the path below runs only while
                // IconCache.cloudQueue is still null.
                if (icon == null) {
                    // The path coordinates below all stay between 0 and 24 on both axes, matching
                    // the four 24.0F sizes given here.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.CloudQueue", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    // A single solid brush from ColorValue.fillColor is attached to the whole path
                    // and covers both subpaths.
                    SolidColor fill = SolidBrushKt.SolidBrush(ColorValue.fillColor);
                    // The path has two parts, each begun with moveTo and ended with close; the second part
                    // starts at (19, 18).
                    PathBuilder path = new PathBuilder();
                    // Outer outline traced: after the third curveTo the pen is at (0, 14). The
                    // relative curve moves it to (6, 20), the 13-unit line to (19, 20), the next
                    // curve to (24, 15) and the last curve back to (19.35, 10.04), the start,
                    // before close.
                    path.moveTo(19.35F, 10.04F);
                    path.curveTo(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                    path.curveTo(9.11F, 4.0F, 6.6F, 5.64F, 5.35F, 8.04F);
                    path.curveTo(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                    path.curveToRelative(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                    path.horizontalLineToRelative(13.0F);
                    path.curveToRelative(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                    path.curveToRelative(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                    path.close();
                    // Inner outline traced the same way: (6, 18), (2, 14), reflected to (6, 10),
                    // then (6.71, 10), (12, 6), (17.5, 11.5), (17.5, 12), (19, 12), (22, 15), and
                    // reflected back to (19, 18).
                    path.moveTo(19.0F, 18.0F);
                    path.horizontalLineTo(6.0F);
                    path.curveToRelative(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                    // reflectiveCurveToRelative mirrors the previous curve's second control point
                    // about the current point, so it depends on the curveToRelative right before
                    // it.
                    path.reflectiveCurveToRelative(1.79F, -4.0F, 4.0F, -4.0F);
                    path.horizontalLineToRelative(0.71F);
                    path.curveTo(7.37F, 7.69F, 9.48F, 6.0F, 12.0F, 6.0F);
                    path.curveToRelative(3.04F, 0.0F, 5.5F, 2.46F, 5.5F, 5.5F);
                    path.verticalLineToRelative(0.5F);
                    path.horizontalLineTo(19.0F);
                    path.curveToRelative(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                    path.reflectiveCurveToRelative(-1.34F, 3.0F, -3.0F, 3.0F);
                    path.close();
                    // The nodes are taken only after both close calls, so the built vector holds
                    // both outlines.
                    ImageVectorBuilder.addPath(builder, path.getNodes(), fill);
                    icon = builder.build();
                    // Stored only after build returns, so the cache never holds a half-built
                    // vector, and the next call reuses this one.
                    IconCache.cloudQueue = icon;
                }
                // Index 4 passes 20 and 34 to these helpers, against 10 and 24 in index 5 and in
                // IconLabelLambda mode 0; the helpers and their order stay the same.
                Modifier modifier = c_2.j(a_2.g(companion, 20), 34);
                // Read from the composer on every call, unlike the vector, which is cached.
                long tint = ((ColorTheme) composer.consume(ColorThemeLocal.key)).accentColor;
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
                // The Delete icon is looked up on each call; unlike index 4, nothing is cached
                // here.
                androidx.compose.ui.graphics.vector.ImageVector icon = DeleteKt.getDelete(Icons.Filled.INSTANCE);
                Modifier modifier = c_2.j(a_2.g(companion, 10), 24);
                long tint = ((ColorTheme) composer.consume(ColorThemeLocal.key)).accentColor;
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
            case 6: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Percorso cartella (es. Pictures/Viaggi)",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 7: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Nome smartphone",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 8: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Cache massima",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 9: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "MB",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 10: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Numero con prefisso internazionale",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 11: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "ID revisore",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 12: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "PIN revisore",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 13: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Codice Telegram",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 14: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Password 2FA",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 15: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Email Telegram",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 16: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Codice email",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 17: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Salva tutto",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 18: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Foto",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 19: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Video",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 20: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "File",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 21: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "Soglia",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
                );
                return G3.o_2.a;
            }
            case 22: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                J.H1_2.b(
                    "MB",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    131070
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
                // Delete icon described as "Rimuovi regola"; the 48, 12, 0L pattern and null
                // modifier match indices 1 to 3.
                J.j0_2.a(
                    48,
                    12,
                    0L,
                    composer,
                    null,
                    "Rimuovi regola",
                    DeleteKt.getDelete(Icons.Filled.INSTANCE)
                );
                return G3.o_2.a;
            }
            case 24: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                // The AutoMirrored variant, which Compose flips in right-to-left layouts, unlike
                // the Filled icons used in the other branches.
                androidx.compose.ui.graphics.vector.ImageVector icon = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
                // This branch and the default are the only ones that pass a fixed ColorValue
                // rather than 0L or a theme color, together with the 3120 and 4 pair.
                J.j0_2.a(
                    3120,
                    4,
                    ColorValue.iconTint,
                    composer,
                    null,
                    "Indietro",
                    icon
                );
                return G3.o_2.a;
            }
            // Reached by index 25 and by any index not matched above, so an out-of-range instance
            // still draws the Info icon instead of failing.
            default: {
                M.p_2 composer = (M.p_2) value1;
                if ((((Number) value2).intValue() & 3) == 2) {
                    if (composer.B()) {
                        composer.O();
                        return G3.o_2.a;
                    }
                }
                androidx.compose.ui.graphics.vector.ImageVector icon = InfoKt.getInfo(Icons.Filled.INSTANCE);
                J.j0_2.a(
                    3120,
                    4,
                    ColorValue.iconTint,
                    composer,
                    null,
                    "Dettagli",
                    icon
                );
                return G3.o_2.a;
            }
        }
    }
}
