/*
 * Draws the supporting text under a phone number field. It shows a check-number-and-prefix hint
 * when the entered number is non-blank and not valid, and otherwise a note that spaces and dashes
 * are removed.
 */
package app.backup.ui;

import M.Composer;
import M.StateHolder;
import U3.Function2;
import J.TextField;
import kotlin.text.StringsKt;

public final class PhoneNumberHintContent implements Function2 {

    public final boolean valid;
    public final StateHolder numberState;

    public PhoneNumberHintContent(boolean valid, StateHolder numberState) {
        this.valid = valid;
        this.numberState = numberState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips drawing when the low two bits of the second argument equal 2 and the composer
        // reports skipping. Example: 6 (6 & 3 = 2) with skipping on draws nothing new, while 3
        // always draws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A blank or empty number never shows the error hint, even when valid is false.
            TextField.show(!StringsKt.isBlank((String) this.numberState.getValue()) && !this.valid ? "Controlla numero e prefisso, ad esempio +39 333 123 4567" : "Spazi e trattini vengono rimossi automaticamente", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        }
        return G3.Unit.INSTANCE;
    }
}
