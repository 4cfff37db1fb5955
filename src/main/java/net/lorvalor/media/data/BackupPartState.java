package net.lorvalor.media.data;

import N3.a_2;
import Y2.G;

public enum BackupPartState {
    PENDING,
    READY,
    UPLOADING,
    UPLOADED,
    VERIFIED,
    ERROR,
    ;

    /**
     * Built once when the class loads; every getEntries() call returns this same object.
     */
    private static final a_2 entries = G.F(values());

    public static a_2 getEntries() {
        return entries;
    }
}
