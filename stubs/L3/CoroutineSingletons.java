package L3;

/** kotlin.coroutines.intrinsics.CoroutineSingletons under an invented name. */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
