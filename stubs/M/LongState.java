package M;

/** androidx.compose.runtime.MutableLongState under an invented name: wraps the real one, [s]. */
public final class LongState {
    public final androidx.compose.runtime.MutableLongState s;
    public LongState(androidx.compose.runtime.MutableLongState s) { this.s = s; }
    public long getLongValue() { return s.getLongValue(); }
    public void setLongValue(long value) { s.setLongValue(value); }
}
