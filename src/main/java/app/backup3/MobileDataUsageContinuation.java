package app.backup3;

/**
 * Resume state for BackupManager.recordMobileDataUsage.
 */
public final class MobileDataUsageContinuation extends M3.c_2 {
    public Object L$0;
    public kotlinx.coroutines.sync.Mutex L$1;
    public long J$0;
    public Object result;
    public int label;
    public final BackupManager repository;

    public MobileDataUsageContinuation(BackupManager backupManager, M3.c_2 continuation) {
        super(continuation);
        this.repository = backupManager;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= 0x80000000;
        // recordMobileDataUsage receives this object, so result and label are set first. The first
        // argument is always 0L here.
        return this.repository.recordMobileDataUsage(0L, this);
    }
}
