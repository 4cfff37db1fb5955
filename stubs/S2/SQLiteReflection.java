package S2;

/**
 * androidx.sqlite's framework helper under an invented name: the lazily looked-up SQLiteDatabase.getThreadSession
 * (DefaultValueProvider's library kind 11). Compile-level only: androidx.sqlite does this work itself.
 */
public final class SQLiteReflection {
    public static Object threadSessionMethod;
}
