package M;

/**
 * androidx.compose.runtime.Composer under the second name SelectionLabelContent uses, with the library's member
 * names; p_2, the composer the decompiled lambdas are handed, implements it. consume hands the colour scheme on as
 * J.ColorTheme.
 */
public interface Composer {
    boolean getSkipping();

    void skipToGroupEnd();

    Object consume(Object key);

    void startReplaceGroup(int key);

    void end(boolean node);
}
