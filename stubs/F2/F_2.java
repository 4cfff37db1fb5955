package F2;

/**
 * R8-merged runnable (emoji2's background metadata load) under its minified name. A compile-level
 * stand-in: at run time EmojiCompatInitializer loads the metadata with its own classes.
 */
public final class F_2 implements Runnable {
    private final androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback;
    private final java.util.concurrent.ThreadPoolExecutor executor;

    public F_2(Object owner, androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback, java.util.concurrent.ThreadPoolExecutor executor, int kind) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override public void run() {
        executor.shutdown();
        callback.onFailed(new UnsupportedOperationException("EmojiCompat metadata is loaded by the library"));
    }
}
