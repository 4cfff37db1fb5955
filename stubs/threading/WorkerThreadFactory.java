package threading;

/** R8-merged thread factory under an invented name; kind 1 makes TelegramVideoDataSource's prefetch worker. */
public final class WorkerThreadFactory implements java.util.concurrent.ThreadFactory {
    public WorkerThreadFactory(int kind) { }

    @Override public Thread newThread(Runnable runnable) { return new Thread(runnable); }
}
