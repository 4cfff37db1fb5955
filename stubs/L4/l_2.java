package L4;

/** kotlin.ResultKt under its minified name: Y is throwOnFailure, j is createFailure. */
public final class l_2 {
    public static void Y(Object result) { kotlin.ResultKt.throwOnFailure(result instanceof G3.j_2 ? kotlin.ResultKt.createFailure(((G3.j_2) result).exception) : result); }

    public static Object j(Throwable exception) { return new G3.j_2(exception); }
}
