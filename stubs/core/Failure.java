package core;

/** kotlin.Result.Failure under an invented name: the failed outcome runtime.ResultUtils.createFailure makes. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }
}
