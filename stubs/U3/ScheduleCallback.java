package U3;

/** kotlin.jvm.functions.Function3 under an invented name. */
public interface ScheduleCallback {
    Object invoke(Object a, Object b, Object c);
}
