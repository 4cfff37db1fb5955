package r1;

/** androidx.datastore.preferences.core.MutablePreferences: d = set. */
public final class b_2 {
    public final androidx.datastore.preferences.core.MutablePreferences a;
    public b_2(androidx.datastore.preferences.core.MutablePreferences prefs) { this.a = prefs; }
    public void d(d_2 key, Object value) { a.set(key.a, value); }
}
