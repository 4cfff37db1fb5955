package M;

/** androidx.compose.runtime.State under its minified name: getValue = value. */
public interface P0_2 {
    Object getValue();
}
