package C0;

/** kotlin.NoWhenBranchMatchedException under its minified name. */
public final class e_2 extends kotlin.NoWhenBranchMatchedException {
    public e_2(int kind) { }
}
