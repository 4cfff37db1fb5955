package M;

/** Compose runtime's structuralEqualityPolicy() under an invented name. */
public final class ComposerEmpty {
    public static final Object policy = U_2.k;
}
