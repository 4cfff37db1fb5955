package c4;

/** kotlin.text.StringsKt (U is replace, Q is equals ignoring case, Y is toLongOrNull). */
public final class o_2 {
    public static String U(String s, String oldValue, String newValue) { return kotlin.text.StringsKt.replace(s, oldValue, newValue, false); }
    public static Long Y(String s) { return kotlin.text.StringsKt.toLongOrNull(s); }
    public static boolean Q(String a, String b) { return kotlin.text.StringsKt.equals(a, b, true); }
}
