package G3;

/** kotlin.Result.Failure under its minified name: the failed outcome L4.l_2.j makes. */
public final class j_2 {
    public final Throwable exception;

    public j_2(Throwable exception) { this.exception = exception; }
}
