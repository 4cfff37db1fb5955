package kotlin.jvm.internal;

/** kotlin.jvm.internal.Lambda under its minified name. */
public abstract class m_2<R> extends Lambda<R> {
    public m_2(int arity) { super(arity); }
}
