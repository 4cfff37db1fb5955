package M;

/** Compose runtime's SnapshotStateKt under an invented name: mutableStateOf(value, policy), which is d_2.L. */
public final class RuntimeHelpers {
    public static androidx.compose.runtime.MutableState mutableStateOf(Object value, Object policy) {
        return d_2.L(value, policy);
    }
}
