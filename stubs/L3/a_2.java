package L3;

/** kotlin.coroutines.intrinsics.CoroutineSingletons under its minified name. */
public enum a_2 { COROUTINE_SUSPENDED }
