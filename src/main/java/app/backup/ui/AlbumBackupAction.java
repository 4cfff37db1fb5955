/*
 * Runs a stored callback when invoked, and kind decides what its three Object fields are cast to.
 * Kinds 0 and 1 work on a focus manager and a one-argument callback. Every other kind passes the
 * album id read from target, with input as an AlbumBackupRule, to the Function2 in source. Each
 * path returns G3.o_2.a.
 */
package app.backup.ui;

import net.lorvalor.media.data.AlbumBackupAggregate;

public final class AlbumBackupAction implements U3.a_2 {
    public final int kind;
    public final Object source;
    public final Object target;
    public final Object input;

    /**
     * Fields are cast by kind only inside a(), so an object of the wrong type shows up there as a
     * ClassCastException.
     */
    public AlbumBackupAction(Object source, Object target, Object input, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.input = input;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Cases 0 and 1 are identical: source clears the focus first, then the String
                // currently held by input goes to target.
                ((androidx.compose.ui.focus.FocusManager) this.source).clearFocus(false);
                String value = (String) ((M.a0_2) this.input).getValue();
                ((U3.c_2) this.target).invoke(value);
                return G3.o_2.a;
            case 1:
                ((androidx.compose.ui.focus.FocusManager) this.source).clearFocus(false);
                String enteredValue = (String) ((M.a0_2) this.input).getValue();
                ((U3.c_2) this.target).invoke(enteredValue);
                return G3.o_2.a;
            default:
                String albumId = ((AlbumBackupAggregate) this.target).getAlbumId();
                ((kotlin.jvm.functions.Function2) this.source).invoke(albumId, (AlbumBackupRule) this.input);
                return G3.o_2.a;
        }
    }
}
