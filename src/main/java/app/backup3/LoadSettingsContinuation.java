package app.backup3;

/**
 * Resume state for BackupManager.ensureDeviceIdentity.
 */
public final class LoadSettingsContinuation extends M3.c_2 {
    public Object L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final BackupManager repository;

    public LoadSettingsContinuation(BackupManager backupManager, M3.c_2 continuation) {
        super(continuation);
        this.repository = backupManager;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= 0x80000000;
        // result and label are set first because ensureDeviceIdentity receives this object.
        return this.repository.ensureDeviceIdentity(this);
    }
}
