package U3;

/** kotlin.jvm.functions.Function4 under its minified name: d = invoke. */
public interface g_2 {
    Object d(Object a, Object b, Object c, Object d);
}
