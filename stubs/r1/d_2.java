package r1;

/** androidx.datastore.preferences.core.Preferences.Key, untyped (DataStore tells keys apart by name). */
public final class d_2 {
    public final androidx.datastore.preferences.core.Preferences.Key<Object> a;
    public d_2(String name) { this.a = new androidx.datastore.preferences.core.Preferences.Key<>(name); }
}
