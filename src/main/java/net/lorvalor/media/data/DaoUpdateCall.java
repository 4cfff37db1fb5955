/*
 * Packs an enum state, two strings, a long and one extra value for three update methods, one on
 * BackupDao_Impl and two on MediaDao_Impl. Each constructor fixes the selector itself, so the
 * constructor chosen decides which update invoke later runs. The shared Enum and Object fields are
 * cast back in invoke to the types that constructor stored.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class DaoUpdateCall implements c_2 {
    // Selects which DAO call invoke() makes; set by the chosen constructor.
    public final int which;
    public final Object dao;
    public final Enum state;
    public final Object extra;
    public final String firstText;
    public final long value;
    public final String secondText;

    /**
     * Selector 2, the backup-state update. Here extra holds a Long and is cast back to Long in
     * invoke.
     */
    public DaoUpdateCall(MediaDao_Impl mediaDao, BackupState backupState, String firstText, Long extra, long value, String secondText) {
        this.which = 2;
        this.dao = mediaDao;
        this.state = backupState;
        this.firstText = firstText;
        this.extra = extra;
        this.value = value;
        this.secondText = secondText;
    }

    /**
     * Selector 1, the local-availability update. Here extra is a String, and the third and fourth
     * parameters are the two texts, with extra taken last.
     */
    public DaoUpdateCall(MediaDao_Impl mediaDao, LocalAvailability localAvailability, String firstText, String secondText, long value, String extra) {
        this.which = 1;
        this.dao = mediaDao;
        this.state = localAvailability;
        this.firstText = firstText;
        this.secondText = secondText;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Selector 0, the remote-verification update. In this constructor the Long extra comes before
     * the first string.
     */
    public DaoUpdateCall(BackupDao_Impl backupDao, RemoteVerificationState remoteVerificationState, Long extra, String firstText, long value, String secondText) {
        this.which = 0;
        this.dao = backupDao;
        this.state = remoteVerificationState;
        this.extra = extra;
        this.firstText = firstText;
        this.value = value;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts dao, state and extra to exactly the types its matching constructor
        // accepted. Because which is final and set only by those constructors, these casts cannot
        // fail for objects built through them.
        switch (this.which) {
            case 0: {
                a_2 connection = (a_2) obj;
                Object target = this.dao;
                String first = this.firstText;
                BackupDao_Impl backupDao = (BackupDao_Impl) target;
                Enum currentState = this.state;
                Long extraValue = (Long) this.extra;
                String second = this.secondText;
                return BackupDao_Impl.execUpdateRemoteReferenceVerification(backupDao, (RemoteVerificationState) currentState, extraValue, first, this.value, second, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                Object target = this.dao;
                String second = this.secondText;
                MediaDao_Impl mediaDao = (MediaDao_Impl) target;
                Enum currentState = this.state;
                String first = this.firstText;
                String extraText = (String) this.extra;
                return MediaDao_Impl.execUpdateLocalAvailability(mediaDao, (LocalAvailability) currentState, first, second, this.value, extraText, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                Object target = this.dao;
                String second = this.secondText;
                MediaDao_Impl mediaDao = (MediaDao_Impl) target;
                Enum currentState = this.state;
                String first = this.firstText;
                Long extraValue = (Long) this.extra;
                // Arguments go as state, firstText, extra, value, secondText. The media update in
                // branch 1 instead passes secondText before value and extra last.
                return MediaDao_Impl.execUpdateBackupState(mediaDao, (BackupState) currentState, first, extraValue, this.value, second, connection);
            }
        }
    }
}
