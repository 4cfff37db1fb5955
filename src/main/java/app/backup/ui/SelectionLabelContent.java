/*
 * Draws one of two icon labels chosen by index. Index 0 switches between a search icon and a
 * default icon, both tinted with the theme's accent colour. Any other index shows a selection icon
 * whose label and colour follow selected. Both branches skip drawing under the same low-bits rule.
 */
package app.backup.ui;

import androidx.compose.ui.graphics.vector.ImageVector;
import Y.ModifierCompanion;
import U3.Function2;
import J.ColorTheme;
import J.ColorThemeLocal;
import J.IconButton;
import L4.CloseableUtils;
import M.Composer;
import app.gallery.GalleryHelpers;

public final class SelectionLabelContent implements Function2 {

    public final int index;
    public final boolean selected;

    public SelectionLabelContent(boolean selected, int index) {
        this.index = index;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Draws nothing new when the low two bits of the second argument are 2 and the
                // composer is skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // selected true gives the search icon and false the default one; size and
                    // accent colour are the same in both cases.
                    ImageVector searchIcon = this.selected ? GalleryHelpers.getSearchIcon() : CloseableUtils.getDefaultIcon();
                    IconButton.show(432, 0, ((ColorTheme) composer.consume(ColorThemeLocal.key)).accentColor, composer, androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.g(ModifierCompanion.INSTANCE, 20), 34), null, searchIcon);
                }
                return G3.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ImageVector icon = CloseableUtils.getSelectionIcon();
                    // The label reads "Selezionato" when selected and "Seleziona" otherwise.
                    String label = this.selected ? "Selezionato" : "Seleziona";
                    long color;
                    // Each colour read sits in its own replace group with a distinct key. Both
                    // groups are closed by the single end call below, so the groups stay balanced
                    // whichever branch runs.
                    if (this.selected) {
                        composer2.startReplaceGroup(-1046885075);
                        color = ((ColorTheme) composer2.consume(ColorThemeLocal.key)).selectedColor;
                    } else {
                        composer2.startReplaceGroup(-1046883765);
                        color = ((ColorTheme) composer2.consume(ColorThemeLocal.key)).mutedColor;
                    }
                    // Closes whichever replace group was opened just above; without it the
                    // composer's groups would be left unbalanced.
                    composer2.end(false);
                    IconButton.show(384, 0, color, composer2, androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.g(ModifierCompanion.INSTANCE, 5), 16), label, icon);
                }
                return G3.Unit.INSTANCE;
        }
    }
}
