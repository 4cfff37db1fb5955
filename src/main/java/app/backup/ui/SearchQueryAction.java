/*
 * When invoked, submits the phone number held in a text state, but only if enabled is true and
 * busy is false; otherwise it does nothing.
 */
package app.backup.ui;

import androidx.compose.ui.focus.FocusManager;
import app.telegram.PhoneNumbers;

// Invio: toglie il focus e passa il numero normalizzato, solo se abilitato e non occupato
public final class SearchQueryAction implements U3.a_2 {
    public final boolean enabled;
    public final boolean busy;
    public final FocusManager focusManager;
    public final U3.c_2 onSubmit;
    public final M.a0_2 text;

    public SearchQueryAction(boolean enabled, boolean busy, FocusManager focusManager, U3.c_2 onSubmit, M.a0_2 text) {
        this.enabled = enabled;
        this.busy = busy;
        this.focusManager = focusManager;
        this.onSubmit = onSubmit;
        this.text = text;
    }

    @Override
    public final Object a() {
        M.P0_2 state = this.text;
        if (this.enabled && !this.busy) {
            // Focus is cleared first, and only then is the text read. The value comes from the
            // state at invocation time, not at construction.
            this.focusManager.clearFocus(false);
            // getValue is cast to String, so a state holding another type fails here with
            // ClassCastException. The raw text goes through PhoneNumbers.normalizePhone before
            // onSubmit sees it.
            this.onSubmit.invoke(PhoneNumbers.normalizePhone((String) state.getValue()));
        }
        return G3.o_2.a;
    }
}
