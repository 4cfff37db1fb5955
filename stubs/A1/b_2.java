package A1;

/** R8-outlined string building: an int and a suffix (appended to a builder) as one text. */
public final class b_2 {
    public static String d(int value, String suffix) { return value + suffix; }

    public static String k(StringBuilder builder, int value, String suffix) { return builder.append(value).append(suffix).toString(); }
}
