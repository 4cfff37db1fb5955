package L4;

/** kotlin.ResultKt.throwOnFailure under an invented name. */
public final class ResultUtils {
    public static void throwOnFailure(Object result) { l_2.Y(result); }
}
