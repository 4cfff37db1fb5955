/*
 * Gives a folder rule one of two actions, include or exclude, and exposes both through cached
 * entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FolderRuleAction {
    INCLUDE,
    EXCLUDE,
    ;

    private static final EnumEntries<FolderRuleAction> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FolderRuleAction> getEntries() {
        return entries;
    }
}
