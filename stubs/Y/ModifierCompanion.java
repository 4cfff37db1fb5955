package Y;

/** Modifier's companion under the name SelectionLabelContent uses. */
public final class ModifierCompanion {
    public static final androidx.compose.ui.Modifier INSTANCE = androidx.compose.ui.Modifier.Companion;
}
