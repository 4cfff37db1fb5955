package A1;

/** R8-outlined string building: appends an int and a suffix and returns the text. */
public final class b_2 {
    public static String k(StringBuilder builder, int value, String suffix) { return builder.append(value).append(suffix).toString(); }
}
