package text;

/** R8-outlined string building: appends an int and a suffix and returns the text. */
public final class StringFormatter {
    public static String appendValue(StringBuilder builder, int value, String suffix) { return builder.append(value).append(suffix).toString(); }
}
