package intrinsics;

/** Holder of Kotlin's COROUTINE_SUSPENDED marker under an invented name. */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
