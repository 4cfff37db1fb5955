/*
 * Binds a BackupDao_Impl, one FolderRuleEntity and a selector. On invoke, the rule and the a_2
 * argument go to either the delete or the upsert folder-rule method.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class FolderRuleDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final BackupDao_Impl dao;
    public final FolderRuleEntity rule;

    public FolderRuleDaoCall(BackupDao_Impl dao, FolderRuleEntity rule, int which) {
        this.which = which;
        this.dao = dao;
        this.rule = rule;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 deletes. Every nonzero value, not just 1, upserts the rule, so the rule is
        // written rather than removed.
        switch (this.which) {
            case 0: {
                FolderRuleEntity folderRuleEntity = this.rule;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execDeleteFolderRule(this.dao, folderRuleEntity, connection);
            }
            default: {
                FolderRuleEntity folderRuleEntity = this.rule;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpsertFolderRule(this.dao, folderRuleEntity, connection);
            }
        }
    }
}
