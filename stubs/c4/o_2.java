package c4;

/** kotlin.text.StringsKt (replace). */
public final class o_2 {
    public static String U(String s, String oldValue, String newValue) { return kotlin.text.StringsKt.replace(s, oldValue, newValue, false); }
}
