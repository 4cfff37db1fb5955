package U3;

/** kotlin.jvm.functions.Function0 returning Unit: a = invoke. */
public interface a_2 extends kotlin.jvm.functions.Function0<kotlin.Unit> {
    Object a();

    @Override
    default kotlin.Unit invoke() {
        // Whatever a returns is dropped, so invoke always gives Unit.
        a();
        return kotlin.Unit.INSTANCE;
    }
}
