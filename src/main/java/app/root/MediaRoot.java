package app.root;

import androidx.compose.ui.Modifier;
import app.media.ui.MediaUiHelpers;
import app.media3.MediaRootActions;
import app.media3.MediaRootState;

/**
 * The main screen under the name and post-R8 parameter list MainScreenContent calls it with; hands on to
 * the Kotlin composable MediaUiHelpers.mediaScreenContent with that compiler's own changed flags (0: all
 * uncertain) and no defaults.
 */
public final class MediaRoot {
    private MediaRoot() {
    }

    public static void render(MediaRootState state, MediaRootActions actions, Modifier modifier, M.p_2 composer, int changed) {
        MediaUiHelpers.INSTANCE.mediaScreenContent(state, actions, modifier != null ? modifier : Modifier.Companion, composer.c, 0, 0);
    }
}
