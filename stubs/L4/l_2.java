package L4;

/** kotlin.ResultKt. */
public final class l_2 {
    public static void Y(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
