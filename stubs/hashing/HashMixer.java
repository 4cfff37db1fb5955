package hashing;

/** R8-outlined hash step: (acc + hash(value)) * multiplier. */
public final class HashMixer {
    public static int mix(int value, int acc, int multiplier) { return (acc + Integer.hashCode(value)) * multiplier; }
}
