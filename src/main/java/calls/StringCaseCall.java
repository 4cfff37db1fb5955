package calls;

import Q2.a_2;
import U3.c_2;
import net.lorvalor.media.data.BackupDao_Impl;

/**
 * Delete lambdas on one media stable id, run on a connection: kind 2 removes its remote references,
 * kind 3 its backup parts.
 */
public final class StringCaseCall implements c_2 {
    public final String value;
    public final int kind;

    public StringCaseCall(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        a_2 connection = (a_2) obj;
        if (kind == 2) {
            return BackupDao_Impl.execDeleteRemoteReferences(value, connection);
        }
        return BackupDao_Impl.execDeleteParts(value, connection);
    }
}
