package n;

/** R8-outlined hash step: (acc + hash(value)) * multiplier. */
public final class i_2 {
    public static int a(int value, int acc, int multiplier) { return (acc + Integer.hashCode(value)) * multiplier; }
}
