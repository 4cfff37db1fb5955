package U3;

/** kotlin.jvm.functions.Function6 under an invented name. */
public interface SettingsAction {
    Object invoke(Object a, Object b, Object c, Object d, Object e, Object f);
}
