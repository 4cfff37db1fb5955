package app.root;

import androidx.compose.ui.Modifier;
import app.media3.MediaRootActions;
import app.media3.MediaRootState;

/**
 * The main screen under the name and post-R8 parameter list MainScreenContent calls it with; hands on to
 * the Kotlin composable MediaRootScreen with that compiler's own changed flags (0: all uncertain).
 */
public final class MediaRoot {
    private MediaRoot() {
    }

    public static void render(MediaRootState state, MediaRootActions actions, Modifier modifier, M.p_2 composer, int changed) {
        MediaRootScreenKt.MediaRootScreen(state, actions, modifier, composer.c, 0);
    }
}
