package M;

/** Compose runtime's SnapshotStateKt under an invented name: mutableStateOf(value, policy). */
public final class RuntimeHelpers {
    @SuppressWarnings("unchecked")
    public static androidx.compose.runtime.MutableState mutableStateOf(Object value, Object policy) {
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, (androidx.compose.runtime.SnapshotMutationPolicy<Object>) policy);
    }
}
