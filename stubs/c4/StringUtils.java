package c4;

/** kotlin.text.StringsKt under the name PhoneNumberHintContent uses. */
public final class StringUtils {
    public static boolean isBlank(CharSequence s) { return kotlin.text.StringsKt.isBlank(s); }
}
