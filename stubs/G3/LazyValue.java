package G3;

/** kotlin.Lazy under an invented name (DefaultValueProvider's library kind 11). */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
