/*
 * Stores a Telegram phone number under telegramPhoneKey in the form returned by
 * PhoneNumbers.normalizePhone. g casts its first argument to MutablePreferences, k makes a copy
 * with the same phone and that state, and m on the copy writes it.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;
import app.telegram.PhoneNumbers;

public final class SaveTelegramPhone extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final String phone;

    public SaveTelegramPhone(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.phone = str;
    }

    /**
     * Passes a null continuation; the copies that k creates receive the completion given to g
     * instead.
     */
    public SaveTelegramPhone(String str) {
        this(str, null);
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveTelegramPhone continuation = (SaveTelegramPhone) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveTelegramPhone continuation = new SaveTelegramPhone(this.phone, completion);
        continuation.state = state;
        return continuation;
    }

    /**
     * The stored value is the normalizePhone result, not the raw text the instance was built with.
     */
    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        ((MutablePreferences) this.state).set(PreferenceKeys.telegramPhoneKey, PhoneNumbers.normalizePhone(this.phone));
        return G3.o_2.a;
    }
}
