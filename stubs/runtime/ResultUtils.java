package runtime;

/** kotlin.ResultKt under an invented name. */
public final class ResultUtils {
    /**
     * Unlike Kotlin's, also throws for core.Failure.
     */
    public static void throwOnFailure(Object result) { kotlin.ResultKt.throwOnFailure(result instanceof core.Failure ? kotlin.ResultKt.createFailure(((core.Failure) result).exception) : result); }

    public static Object createFailure(Throwable exception) { return new core.Failure(exception); }
}
