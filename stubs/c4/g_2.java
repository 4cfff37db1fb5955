package c4;

/** kotlin.text.StringsKt. */
public final class g_2 {
    public static boolean j0(CharSequence s) { return kotlin.text.StringsKt.isBlank(s); }
    public static String w0(int n, String s) { return kotlin.text.StringsKt.take(s, n); }
    public static CharSequence x0(CharSequence s) { return kotlin.text.StringsKt.trim(s); }
}
