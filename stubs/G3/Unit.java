package G3;

/** kotlin.Unit under an invented name: the decompiled lambdas return INSTANCE where Kotlin returns Unit. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();
    private Unit() {}
}
