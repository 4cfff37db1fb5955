package D1;

/** R8-merged thread factory (emoji2's background loader threads) under its minified name. */
public final class N_2 implements java.util.concurrent.ThreadFactory {
    private final String name;

    public N_2(String name, int kind) { this.name = name; }

    @Override public Thread newThread(Runnable runnable) { return new Thread(runnable, name); }
}
