/*
 * Implements the BackupDao interface on Room for four tables: folder_rules, backup_parts,
 * remote_references and upload_jobs. Methods that take a Continuation hand the database and a call
 * object or lambda to h3.f_2.Q, and methods that return a Flow hand the database, a table-name
 * array and a call object to s_2.x. The static exec* methods forward to private methods that run
 * one SQL statement on a given Q2.a_2 connection; the write adapters built in the constructor
 * serve the insert, delete and upsert paths. Every enum-valued column passes through the one
 * shared MediaTypeConverters instance, in both directions.
 */
package net.lorvalor.media.data;

import app.backup.ui.MediaFunctionSwitch;

import Z2.s_2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Most operations appear twice under the same name: a public method that takes a Continuation or
 * returns a Flow, and a private overload with an extra Q2.a_2 connection parameter that holds the
 * actual SQL. Changing a query therefore means editing the private overload, and, for the IN-list
 * queries, the public method that builds the SQL text. The job-state literals written into the SQL
 * ('QUEUED', 'RUNNING', 'RETRY_WAIT', 'FAILED', 'COMPLETED', 'CANCELLED') only match rows if
 * uploadJobStateToString writes exactly the same text.
 */
public final class BackupDao_Impl implements BackupDao {
    /**
     * The converters are created here rather than supplied from outside, which is why
     * getRequiredConverters reports an empty list. The anonymous adapters reach this field through
     * BackupDao_Impl.this, and the row readers call it directly, so writes and reads share one
     * instance. getMediaTypeConverters exposes the same instance to static callers.
     */
    private final MediaTypeConverters mediaTypeConverters = new MediaTypeConverters();
    /**
     * The database every public method passes on, either to h3.f_2.Q or to s_2.x. It is assigned
     * once in the constructor and never replaced.
     */
    private final RoomDatabase __db;
    /**
     * Despite the upsert names of upsertFolderRule and upsertFolderRules, both go through this
     * plain insert adapter. Its SQL is INSERT OR REPLACE, so a conflicting row is replaced rather
     * than updated in place.
     */
    private final EntityInsertAdapter __insertAdapterOfFolderRuleEntity;
    /**
     * Used only by deleteFolderRule. It matches on rule_id alone, so the other fields of the
     * passed entity have no effect on which row is removed.
     */
    private final EntityDeleteOrUpdateAdapter __deleteAdapterOfFolderRuleEntity;
    /**
     * Pairs an INSERT with an UPDATE keyed on part_id. Room's upsert adapter tries the insert
     * first and, on a unique-constraint conflict, runs the update with the same entity.
     */
    private final EntityUpsertAdapter __upsertAdapterOfBackupPartEntity;
    /**
     * Same insert-then-update pairing as the backup-part adapter, keyed on remote_reference_id.
     */
    private final EntityUpsertAdapter __upsertAdapterOfRemoteReferenceEntity;
    /**
     * Same insert-then-update pairing as the other upsert adapters, keyed on job_id. upsertJob and
     * upsertJobs are its only users.
     */
    private final EntityUpsertAdapter __upsertAdapterOfUploadJobEntity;

    public BackupDao_Impl(RoomDatabase db) {
        __db = db;
        // The adapters are built once per DAO instance and reused for every call, so the SQL text
        // and the binding order are fixed for the whole life of the DAO.
        __insertAdapterOfFolderRuleEntity = new EntityInsertAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                // Room calls the untyped bind; it casts to the concrete statement and entity types
                // and forwards to the typed overload below.
                bind((Q2.c_2) statement, (FolderRuleEntity) entity);
            }

            public void bind(Q2.c_2 statement, FolderRuleEntity entity) {
                // The positions follow the column list in createQuery: 1 rule_id, 2
                // normalized_path, 3 action, 4 recursive, 5 enabled, 6 created_at, 7 updated_at.
                // Reordering either side without the other would put values in the wrong columns.
                statement.c(1, entity.getRuleId());
                if (entity.getNormalizedPath() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getNormalizedPath());
                }
                // The action is stored as the text the converter produces. A null from the
                // converter takes the null branch, so the action column is written as NULL.
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.folderRuleActionToString(entity.getAction());
                if (_tmp == null) {
                    statement.e(3);
                } else {
                    statement.p(3, _tmp);
                }
                // The booleans are stored as 1 or 0. The row readers turn any nonzero value back
                // into true, so a stored 2 would also read as true.
                statement.c(4, entity.getRecursive() ? 1L : 0L);
                statement.c(5, entity.getEnabled() ? 1L : 0L);
                statement.c(6, entity.getCreatedAt());
                statement.c(7, entity.getUpdatedAt());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rule_id of 0 into NULL, so a new rule can carry id 0 and be
                // stored without an explicit key. For example, a rule with id 0 is inserted under
                // a key the database picks, while a rule with id 7 replaces any existing row that
                // conflicts with it. insertAndReturnId reports the row id, so the caller learns
                // the key that was chosen.
                return "INSERT OR REPLACE INTO `folder_rules` (`rule_id`,`normalized_path`,`action`,`recursive`,`enabled`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        __deleteAdapterOfFolderRuleEntity = new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (FolderRuleEntity) entity);
            }

            public void bind(Q2.c_2 statement, FolderRuleEntity entity) {
                // Only the key is passed, at position 1, matching the single placeholder in the
                // DELETE.
                statement.c(1, entity.getRuleId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `folder_rules` WHERE `rule_id` = ?";
            }
        };
        // The insert half of the part upsert. Its SQL is a plain INSERT, with no OR REPLACE, so an
        // existing part_id makes the insert fail. That failure is what sends Room's upsert adapter
        // to the UPDATE half.
        __upsertAdapterOfBackupPartEntity = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (BackupPartEntity) entity);
            }

            public void bind(Q2.c_2 statement, BackupPartEntity entity) {
                // The fifteen positions follow the INSERT column list in order, from part_id at 1
                // to updated_at at 15. Each nullable text field takes a separate branch when it is
                // null.
                if (entity.getPartId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getPartId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getMultipartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getMultipartId());
                }
                // The four numeric fields are always bound, with no null check, so the entity
                // getters for these fields must return plain values.
                statement.c(4, entity.getPartIndex());
                statement.c(5, entity.getTotalParts());
                statement.c(6, entity.getByteOffset());
                statement.c(7, entity.getSizeBytes());
                if (entity.getSha256() == null) {
                    statement.e(8);
                } else {
                    statement.p(8, entity.getSha256());
                }
                if (entity.getTelegramFileName() == null) {
                    statement.e(9);
                } else {
                    statement.p(9, entity.getTelegramFileName());
                }
                if (entity.getLocalPartPath() == null) {
                    statement.e(10);
                } else {
                    statement.p(10, entity.getLocalPartPath());
                }
                // The part state goes through the shared converter. The progress query in
                // updatePartProgress compares state with the literal 'UPLOADING', so the two must
                // agree.
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.backupPartStateToString(entity.getState());
                if (_tmp == null) {
                    statement.e(11);
                } else {
                    statement.p(11, _tmp);
                }
                statement.c(12, entity.getUploadedBytes());
                if (entity.getLastError() == null) {
                    statement.e(13);
                } else {
                    statement.p(13, entity.getLastError());
                }
                statement.c(14, entity.getCreatedAt());
                statement.c(15, entity.getUpdatedAt());
            }

            @Override
            public String createQuery() {
                // All fifteen columns are listed explicitly, so a new column added to backup_parts
                // must be added here, in the update SQL and in both bind methods.
                return "INSERT INTO `backup_parts` (`part_id`,`media_stable_id`,`multipart_id`,`part_index`,`total_parts`,`byte_offset`,`size_bytes`,`sha256`,`telegram_file_name`,`local_part_path`,`state`,`uploaded_bytes`,`last_error`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (BackupPartEntity) entity);
            }

            // The update binding repeats the fifteen SET values in the same order as the insert
            // binding and then adds the key once more for the WHERE clause.
            public void bind(Q2.c_2 statement, BackupPartEntity entity) {
                if (entity.getPartId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getPartId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getMultipartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getMultipartId());
                }
                statement.c(4, entity.getPartIndex());
                statement.c(5, entity.getTotalParts());
                statement.c(6, entity.getByteOffset());
                statement.c(7, entity.getSizeBytes());
                if (entity.getSha256() == null) {
                    statement.e(8);
                } else {
                    statement.p(8, entity.getSha256());
                }
                if (entity.getTelegramFileName() == null) {
                    statement.e(9);
                } else {
                    statement.p(9, entity.getTelegramFileName());
                }
                if (entity.getLocalPartPath() == null) {
                    statement.e(10);
                } else {
                    statement.p(10, entity.getLocalPartPath());
                }
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.backupPartStateToString(entity.getState());
                if (_tmp == null) {
                    statement.e(11);
                } else {
                    statement.p(11, _tmp);
                }
                statement.c(12, entity.getUploadedBytes());
                if (entity.getLastError() == null) {
                    statement.e(13);
                } else {
                    statement.p(13, entity.getLastError());
                }
                statement.c(14, entity.getCreatedAt());
                statement.c(15, entity.getUpdatedAt());
                // Position 16 is the WHERE part_id value. Because SET also writes part_id from the
                // same getter, the key never changes through this path.
                if (entity.getPartId() == null) {
                    statement.e(16);
                } else {
                    statement.p(16, entity.getPartId());
                }
            }

            @Override
            public String createQuery() {
                // Every column is rewritten, so the update replaces the stored row completely with
                // the entity's values, including created_at.
                return "UPDATE `backup_parts` SET `part_id` = ?,`media_stable_id` = ?,`multipart_id` = ?,`part_index` = ?,`total_parts` = ?,`byte_offset` = ?,`size_bytes` = ?,`sha256` = ?,`telegram_file_name` = ?,`local_part_path` = ?,`state` = ?,`uploaded_bytes` = ?,`last_error` = ?,`created_at` = ?,`updated_at` = ? WHERE `part_id` = ?";
            }
        });
        // The insert half of the remote-reference upsert. A conflict on the key hands the same
        // entity to the UPDATE below.
        __upsertAdapterOfRemoteReferenceEntity = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (RemoteReferenceEntity) entity);
            }

            // Positions 1 to 22 follow the INSERT column list. remote_reference_id at 1 and
            // updated_at at 22 are the ends that the update binding mirrors.
            public void bind(Q2.c_2 statement, RemoteReferenceEntity entity) {
                if (entity.getRemoteReferenceId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getRemoteReferenceId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getPartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getPartId());
                }
                // The destination goes through the converter. A null result takes the null branch,
                // so the destination column becomes NULL.
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.remoteDestinationToString(entity.getDestination());
                if (_tmp == null) {
                    statement.e(4);
                } else {
                    statement.p(4, _tmp);
                }
                // The account, chat and message ids are bound with no null check. These three
                // columns are the ones that getStableIdsForRemoteMessages and
                // invalidateRemoteMessages match against.
                statement.c(5, entity.getTelegramAccountId());
                statement.c(6, entity.getChatId());
                statement.c(7, entity.getMessageId());
                // tdlib_file_id is an Integer in the entity and may be null. When it is present,
                // intValue unboxes it; the readers later narrow the stored number back to int.
                if (entity.getTdlibFileId() == null) {
                    statement.e(8);
                } else {
                    statement.c(8, entity.getTdlibFileId().intValue());
                }
                if (entity.getRemoteFileId() == null) {
                    statement.e(9);
                } else {
                    statement.p(9, entity.getRemoteFileId());
                }
                if (entity.getRemoteUniqueId() == null) {
                    statement.e(10);
                } else {
                    statement.p(10, entity.getRemoteUniqueId());
                }
                if (entity.getTelegramFileName() == null) {
                    statement.e(11);
                } else {
                    statement.p(11, entity.getTelegramFileName());
                }
                if (entity.getCaption() == null) {
                    statement.e(12);
                } else {
                    statement.p(12, entity.getCaption());
                }
                // Part index, total parts and size are plain numbers. The per-media readers order
                // by part_index, so this value sets the order in which references come back.
                statement.c(13, entity.getPartIndex());
                statement.c(14, entity.getTotalParts());
                statement.c(15, entity.getSizeBytes());
                if (entity.getSha256() == null) {
                    statement.e(16);
                } else {
                    statement.p(16, entity.getSha256());
                }
                statement.c(17, entity.getMessageDate());
                // The verification state is stored as converter text.
                // getVerifiedRemoteReferencesForAccount filters on the literal 'VERIFIED' and
                // invalidateRemoteMessages writes the literal 'FAILED', so the converter must use
                // those same spellings.
                String _tmpVerificationState = BackupDao_Impl.this.mediaTypeConverters
                        .remoteVerificationStateToString(entity.getVerificationState());
                if (_tmpVerificationState == null) {
                    statement.e(18);
                } else {
                    statement.p(18, _tmpVerificationState);
                }
                // verified_at is nullable. invalidateRemoteMessages resets it to NULL when a
                // reference is marked failed.
                if (entity.getVerifiedAt() == null) {
                    statement.e(19);
                } else {
                    statement.c(19, entity.getVerifiedAt());
                }
                if (entity.getVerificationError() == null) {
                    statement.e(20);
                } else {
                    statement.p(20, entity.getVerificationError());
                }
                statement.c(21, entity.getCreatedAt());
                statement.c(22, entity.getUpdatedAt());
            }

            @Override
            public String createQuery() {
                // The 22 placeholders must stay equal in number to the 22 listed columns and in
                // step with the bind method above.
                return "INSERT INTO `remote_references` (`remote_reference_id`,`media_stable_id`,`part_id`,`destination`,`telegram_account_id`,`chat_id`,`message_id`,`tdlib_file_id`,`remote_file_id`,`remote_unique_id`,`telegram_file_name`,`caption`,`part_index`,`total_parts`,`size_bytes`,`sha256`,`message_date`,`verification_state`,`verified_at`,`verification_error`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (RemoteReferenceEntity) entity);
            }

            // Mirrors the insert binding for positions 1 to 22. Position 23, bound last, is the
            // key used by the WHERE clause.
            public void bind(Q2.c_2 statement, RemoteReferenceEntity entity) {
                if (entity.getRemoteReferenceId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getRemoteReferenceId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getPartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getPartId());
                }
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.remoteDestinationToString(entity.getDestination());
                if (_tmp == null) {
                    statement.e(4);
                } else {
                    statement.p(4, _tmp);
                }
                statement.c(5, entity.getTelegramAccountId());
                statement.c(6, entity.getChatId());
                statement.c(7, entity.getMessageId());
                if (entity.getTdlibFileId() == null) {
                    statement.e(8);
                } else {
                    statement.c(8, entity.getTdlibFileId().intValue());
                }
                if (entity.getRemoteFileId() == null) {
                    statement.e(9);
                } else {
                    statement.p(9, entity.getRemoteFileId());
                }
                if (entity.getRemoteUniqueId() == null) {
                    statement.e(10);
                } else {
                    statement.p(10, entity.getRemoteUniqueId());
                }
                if (entity.getTelegramFileName() == null) {
                    statement.e(11);
                } else {
                    statement.p(11, entity.getTelegramFileName());
                }
                if (entity.getCaption() == null) {
                    statement.e(12);
                } else {
                    statement.p(12, entity.getCaption());
                }
                statement.c(13, entity.getPartIndex());
                statement.c(14, entity.getTotalParts());
                statement.c(15, entity.getSizeBytes());
                if (entity.getSha256() == null) {
                    statement.e(16);
                } else {
                    statement.p(16, entity.getSha256());
                }
                statement.c(17, entity.getMessageDate());
                String _tmpVerificationState = BackupDao_Impl.this.mediaTypeConverters
                        .remoteVerificationStateToString(entity.getVerificationState());
                if (_tmpVerificationState == null) {
                    statement.e(18);
                } else {
                    statement.p(18, _tmpVerificationState);
                }
                if (entity.getVerifiedAt() == null) {
                    statement.e(19);
                } else {
                    statement.c(19, entity.getVerifiedAt());
                }
                if (entity.getVerificationError() == null) {
                    statement.e(20);
                } else {
                    statement.p(20, entity.getVerificationError());
                }
                statement.c(21, entity.getCreatedAt());
                statement.c(22, entity.getUpdatedAt());
                // The WHERE value comes from the same getter as the SET value at position 1, so an
                // upsert never changes a reference's id.
                if (entity.getRemoteReferenceId() == null) {
                    statement.e(23);
                } else {
                    statement.p(23, entity.getRemoteReferenceId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE `remote_references` SET `remote_reference_id` = ?,`media_stable_id` = ?,`part_id` = ?,`destination` = ?,`telegram_account_id` = ?,`chat_id` = ?,`message_id` = ?,`tdlib_file_id` = ?,`remote_file_id` = ?,`remote_unique_id` = ?,`telegram_file_name` = ?,`caption` = ?,`part_index` = ?,`total_parts` = ?,`size_bytes` = ?,`sha256` = ?,`message_date` = ?,`verification_state` = ?,`verified_at` = ?,`verification_error` = ?,`created_at` = ?,`updated_at` = ? WHERE `remote_reference_id` = ?";
            }
        });
        // The insert half of the job upsert. Position 1 is job_id, and the order continues exactly
        // as in the INSERT column list.
        __upsertAdapterOfUploadJobEntity = new EntityUpsertAdapter(new EntityInsertAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (UploadJobEntity) entity);
            }

            public void bind(Q2.c_2 statement, UploadJobEntity entity) {
                if (entity.getJobId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getJobId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getPartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getPartId());
                }
                if (entity.getWorkRequestId() == null) {
                    statement.e(4);
                } else {
                    statement.p(4, entity.getWorkRequestId());
                }
                // Three enum-valued columns are converted one after another: state, trigger and
                // network requirement. Each converter result that is null takes the null branch.
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.uploadJobStateToString(entity.getState());
                if (_tmp == null) {
                    statement.e(5);
                } else {
                    statement.p(5, _tmp);
                }
                String _tmpTrigger = BackupDao_Impl.this.mediaTypeConverters.uploadTriggerToString(entity.getTrigger());
                if (_tmpTrigger == null) {
                    statement.e(6);
                } else {
                    statement.p(6, _tmpTrigger);
                }
                String _tmpNetworkRequirement = BackupDao_Impl.this.mediaTypeConverters
                        .networkRequirementToString(entity.getNetworkRequirement());
                if (_tmpNetworkRequirement == null) {
                    statement.e(7);
                } else {
                    statement.p(7, _tmpNetworkRequirement);
                }
                // The counters and the byte and time fields are always bound. next_attempt_at at
                // position 13 is the value that nextRunnableJob, earliestDeferredAttempt and
                // deferActiveQueue compare against.
                statement.c(8, entity.getPriority());
                statement.c(9, entity.getAttemptCount());
                statement.c(10, entity.getMaxAttempts());
                statement.c(11, entity.getUploadedBytes());
                statement.c(12, entity.getTotalBytes());
                statement.c(13, entity.getNextAttemptAt());
                // started_at and completed_at are nullable. retryFailedJobs clears completed_at,
                // and updateJobState writes whatever the caller passes, null included.
                if (entity.getStartedAt() == null) {
                    statement.e(14);
                } else {
                    statement.c(14, entity.getStartedAt());
                }
                if (entity.getCompletedAt() == null) {
                    statement.e(15);
                } else {
                    statement.c(15, entity.getCompletedAt());
                }
                if (entity.getLastError() == null) {
                    statement.e(16);
                } else {
                    statement.p(16, entity.getLastError());
                }
                statement.c(17, entity.getCreatedAt());
                statement.c(18, entity.getUpdatedAt());
            }

            @Override
            public String createQuery() {
                // The 18 placeholders must stay in step with the 18 positions bound above.
                return "INSERT INTO `upload_jobs` (`job_id`,`media_stable_id`,`part_id`,`work_request_id`,`state`,`trigger`,`network_requirement`,`priority`,`attempt_count`,`max_attempts`,`uploaded_bytes`,`total_bytes`,`next_attempt_at`,`started_at`,`completed_at`,`last_error`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                bind((Q2.c_2) statement, (UploadJobEntity) entity);
            }

            // The update binding repeats positions 1 to 18 and then passes job_id again at 19 for
            // the WHERE clause.
            public void bind(Q2.c_2 statement, UploadJobEntity entity) {
                if (entity.getJobId() == null) {
                    statement.e(1);
                } else {
                    statement.p(1, entity.getJobId());
                }
                if (entity.getMediaStableId() == null) {
                    statement.e(2);
                } else {
                    statement.p(2, entity.getMediaStableId());
                }
                if (entity.getPartId() == null) {
                    statement.e(3);
                } else {
                    statement.p(3, entity.getPartId());
                }
                if (entity.getWorkRequestId() == null) {
                    statement.e(4);
                } else {
                    statement.p(4, entity.getWorkRequestId());
                }
                String _tmp = BackupDao_Impl.this.mediaTypeConverters.uploadJobStateToString(entity.getState());
                if (_tmp == null) {
                    statement.e(5);
                } else {
                    statement.p(5, _tmp);
                }
                String _tmpTrigger = BackupDao_Impl.this.mediaTypeConverters.uploadTriggerToString(entity.getTrigger());
                if (_tmpTrigger == null) {
                    statement.e(6);
                } else {
                    statement.p(6, _tmpTrigger);
                }
                String _tmpNetworkRequirement = BackupDao_Impl.this.mediaTypeConverters
                        .networkRequirementToString(entity.getNetworkRequirement());
                if (_tmpNetworkRequirement == null) {
                    statement.e(7);
                } else {
                    statement.p(7, _tmpNetworkRequirement);
                }
                statement.c(8, entity.getPriority());
                statement.c(9, entity.getAttemptCount());
                statement.c(10, entity.getMaxAttempts());
                statement.c(11, entity.getUploadedBytes());
                statement.c(12, entity.getTotalBytes());
                statement.c(13, entity.getNextAttemptAt());
                if (entity.getStartedAt() == null) {
                    statement.e(14);
                } else {
                    statement.c(14, entity.getStartedAt());
                }
                if (entity.getCompletedAt() == null) {
                    statement.e(15);
                } else {
                    statement.c(15, entity.getCompletedAt());
                }
                if (entity.getLastError() == null) {
                    statement.e(16);
                } else {
                    statement.p(16, entity.getLastError());
                }
                statement.c(17, entity.getCreatedAt());
                statement.c(18, entity.getUpdatedAt());
                // The WHERE key comes from the same getter as the SET value at position 1, so
                // job_id stays unchanged across an upsert.
                if (entity.getJobId() == null) {
                    statement.e(19);
                } else {
                    statement.p(19, entity.getJobId());
                }
            }

            @Override
            public String createQuery() {
                // A full-row UPDATE keyed on job_id. An upsert therefore overwrites the state, the
                // counters and the timestamps of an existing job, not just its changed fields.
                return "UPDATE `upload_jobs` SET `job_id` = ?,`media_stable_id` = ?,`part_id` = ?,`work_request_id` = ?,`state` = ?,`trigger` = ?,`network_requirement` = ?,`priority` = ?,`attempt_count` = ?,`max_attempts` = ?,`uploaded_bytes` = ?,`total_bytes` = ?,`next_attempt_at` = ?,`started_at` = ?,`completed_at` = ?,`last_error` = ?,`created_at` = ?,`updated_at` = ? WHERE `job_id` = ?";
            }
        });
    }

    // Static entry points invoked by the callbacks that run on a database connection.
    public static Integer execRecoverInterruptedJobs(long nextAttemptAt, long updatedAt, String error,
            Q2.a_2 connection) {
        // The wrapper takes (nextAttemptAt, updatedAt, error) but the private method takes
        // (nextAttemptAt, error, updatedAt). Callers must follow the wrapper's order, since it
        // alone decides which value reaches each placeholder.
        return recoverInterruptedJobs(nextAttemptAt, error, updatedAt, connection);
    }

    public static kotlin.Unit execUpdatePartProgress(long uploadedBytes, long updatedAt, String partId,
            Q2.a_2 connection) {
        // Forwards unchanged. The private method only touches parts whose state is 'UPLOADING'.
        return updatePartProgress(uploadedBytes, updatedAt, partId, connection);
    }

    public static Integer execReplaceInterruptedQueueMessage(String sql, String newError, long updatedAt,
            List oldErrors, Q2.a_2 connection) {
        // The sql argument must already hold one placeholder per element of oldErrors after the
        // first two. The public replaceInterruptedQueueMessage builds it that way.
        return replaceInterruptedQueueMessage(sql, newError, updatedAt, oldErrors, connection);
    }

    public static List execObserveEnabledFolderRules(BackupDao_Impl impl, Q2.a_2 connection) {
        // Instance wrappers such as this one take the DAO explicitly, because the private query
        // method needs the shared converters.
        return impl.observeEnabledFolderRules(connection);
    }

    public static Integer execRetryFailedJobs(long updatedAt, Q2.a_2 connection) {
        return retryFailedJobs(updatedAt, connection);
    }

    public static List execObserveParts(BackupDao_Impl impl, String mediaStableId, Q2.a_2 connection) {
        return impl.observeParts(mediaStableId, connection);
    }

    public static Integer execInvalidateRemoteMessages(String sql, String error, long updatedAt,
            long destinationAccount, long chatId, List messageIds, Q2.a_2 connection) {
        // sql must contain exactly messageIds.size() placeholders after the first four fixed ones,
        // or the binding positions will not line up with the SQL.
        return invalidateRemoteMessages(sql, error, updatedAt, destinationAccount, chatId, messageIds, connection);
    }

    public static List execUpsertFolderRules(BackupDao_Impl impl, List rules, Q2.a_2 connection) {
        // Returns the row ids from the insert adapter, one per rule, in the order the list yields
        // them.
        return impl.upsertFolderRules(rules, connection);
    }

    public static UploadQueueSummary execObserveQueueSummary(Q2.a_2 connection) {
        // Static, because the summary query reads only numbers and needs no converter.
        return observeQueueSummary(connection);
    }

    public static kotlin.Unit execUpdateJobState(BackupDao_Impl impl, UploadJobState state, int attemptCount,
            long uploadedBytes, long nextAttemptAt, String lastError, Long startedAt, Long completedAt,
            long updatedAt, String jobId, Q2.a_2 connection) {
        // Forwards the ten values in the private method's order. jobId comes last here even though
        // it comes first in the public updateJobState.
        return impl.updateJobState(state, attemptCount, uploadedBytes, nextAttemptAt, lastError, startedAt,
                completedAt, updatedAt, jobId, connection);
    }

    public static Integer execPruneFinishedJobs(long updatedBefore, Q2.a_2 connection) {
        return pruneFinishedJobs(updatedBefore, connection);
    }

    public static Long execUpsertFolderRule(BackupDao_Impl impl, FolderRuleEntity rule, Q2.a_2 connection) {
        return impl.upsertFolderRule(rule, connection);
    }

    public static List execGetStableIdsForRemoteMessages(String sql, long destinationAccount, long chatId,
            List messageIds, Q2.a_2 connection) {
        // The sql must carry one placeholder per message id after the two fixed ones for account
        // and chat.
        return getStableIdsForRemoteMessages(sql, destinationAccount, chatId, messageIds, connection);
    }

    public static Integer execResumeNetworkWaitingJobs(long updatedAt, Q2.a_2 connection) {
        return resumeNetworkWaitingJobs(updatedAt, connection);
    }

    /**
     * Exposes the instance's converters to static code, which cannot reach the private field
     * through an instance.
     */
    public static MediaTypeConverters getMediaTypeConverters(BackupDao_Impl impl) {
        return impl.mediaTypeConverters;
    }

    public static kotlin.Unit execUpdateRemoteReferenceVerification(BackupDao_Impl impl, RemoteVerificationState state,
            Long verifiedAt, String error, long updatedAt, String remoteReferenceId, Q2.a_2 connection) {
        return impl.updateRemoteReferenceVerification(state, verifiedAt, error, updatedAt, remoteReferenceId,
                connection);
    }

    public static kotlin.Unit execUpsertJob(BackupDao_Impl impl, UploadJobEntity job, Q2.a_2 connection) {
        return impl.upsertJob(job, connection);
    }

    public static List execGetEnabledFolderRules(BackupDao_Impl impl, Q2.a_2 connection) {
        return impl.getEnabledFolderRules(connection);
    }

    public static kotlin.Unit execUpsertRemoteReference(BackupDao_Impl impl, RemoteReferenceEntity reference,
            Q2.a_2 connection) {
        return impl.upsertRemoteReference(reference, connection);
    }

    public static List execGetActiveJobMediaIds(Q2.a_2 connection) {
        return getActiveJobMediaIds(connection);
    }

    public static Integer execDeleteParts(String mediaStableId, Q2.a_2 connection) {
        return deleteParts(mediaStableId, connection);
    }

    public static List execObserveFolderRules(BackupDao_Impl impl, Q2.a_2 connection) {
        return impl.observeFolderRules(connection);
    }

    /**
     * Empty because the converters are created by the DAO itself in a field initializer, not
     * supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    public static List execGetAllParts(BackupDao_Impl impl, Q2.a_2 connection) {
        return impl.getAllParts(connection);
    }

    public static kotlin.Unit execUpsertJobs(BackupDao_Impl impl, List jobs, Q2.a_2 connection) {
        return impl.upsertJobs(jobs, connection);
    }

    public static kotlin.Unit execUpsertRemoteReferences(BackupDao_Impl impl, List references, Q2.a_2 connection) {
        return impl.upsertRemoteReferences(references, connection);
    }

    public static List execGetVerifiedRemoteReferencesForAccount(BackupDao_Impl impl, long telegramAccountId,
            Q2.a_2 connection) {
        return impl.getVerifiedRemoteReferencesForAccount(telegramAccountId, connection);
    }

    public static List execGetParts(BackupDao_Impl impl, String mediaStableId, Q2.a_2 connection) {
        return impl.getParts(mediaStableId, connection);
    }

    /**
     * Cancels every unfinished job of one media item in a single statement and returns how many
     * rows changed. FAILED jobs are included, so after this call retryFailedJobs no longer sees
     * them.
     */
    private static Integer cancelUnfinishedJobsForMissingSource(String error, long completedAt, long updatedAt,
            String mediaStableId, Q2.a_2 connection) {
        try {
            // Setting next_attempt_at to 0 alongside CANCELLED has no effect on scheduling, since
            // nextRunnableJob and earliestDeferredAttempt only look at QUEUED and RETRY_WAIT. The
            // state literals must match the converter's spellings.
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = 'CANCELLED',\n            next_attempt_at = 0,\n            last_error = ?,\n            completed_at = ?,\n            updated_at = ?\n        WHERE media_stable_id = ?\n          AND state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT', 'FAILED')\n        ");
            try {
                if (error == null) {
                    statement.e(1);
                } else {
                    statement.p(1, error);
                }
                statement.c(2, completedAt);
                statement.c(3, updatedAt);
                // A null mediaStableId takes the null branch. Under SQL rules, media_stable_id =
                // NULL is never true, so no row changes and the result is 0.
                if (mediaStableId == null) {
                    statement.e(4);
                } else {
                    statement.p(4, mediaStableId);
                }
                statement.P();
                // The count is read from the connection straight after the UPDATE, so it reflects
                // this statement and not any earlier one on the same connection.
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                // The statement is closed in finally whether the UPDATE succeeded or threw, so a
                // failing call does not leave it open on the connection.
                statement.close();
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves through rethrowUnchecked as the original
            // throwable, not wrapped in another exception.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Moves every QUEUED, RUNNING or RETRY_WAIT job to RETRY_WAIT and pushes its next attempt out
     * to at least nextAttemptAt. Running jobs are included, so they also become RETRY_WAIT.
     */
    private static Integer deferActiveQueue(long nextAttemptAt, String error, long updatedAt, Q2.a_2 connection) {
        try {
            // The CASE keeps the later of the stored and the given time. With nextAttemptAt 300, a
            // job stored at 500 stays at 500 and a job stored at 100 moves to 300, so an existing
            // longer delay is never shortened.
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = 'RETRY_WAIT',\n            next_attempt_at = CASE WHEN next_attempt_at > ? THEN next_attempt_at ELSE ? END,\n            last_error = ?,\n            updated_at = ?\n        WHERE state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT')\n        ");
            try {
                // The same value fills both CASE placeholders, once for the comparison and once as
                // the fallback.
                statement.c(1, nextAttemptAt);
                statement.c(2, nextAttemptAt);
                if (error == null) {
                    statement.e(3);
                } else {
                    statement.p(3, error);
                }
                statement.c(4, updatedAt);
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Deletes by rule_id through the delete adapter. Any count from handle is not passed on, so
     * the caller cannot tell whether a row existed.
     */
    private kotlin.Unit deleteFolderRule(FolderRuleEntity rule, Q2.a_2 connection) {
        __deleteAdapterOfFolderRuleEntity.handle(connection, rule);
        return G3.o_2.a;
    }

    /**
     * Removes every part of one media item and returns how many rows went. Remote references for
     * the same item are left untouched; deleteRemoteReferences handles those separately.
     */
    private static Integer deleteParts(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("DELETE FROM backup_parts WHERE media_stable_id = ?");
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Removes every remote reference of one media item and returns the number of rows deleted. A
     * null id matches no row and gives 0.
     */
    private static Integer deleteRemoteReferences(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("DELETE FROM remote_references WHERE media_stable_id = ?");
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Finds the soonest time after nextAttemptAfter at which a waiting job becomes due. The
     * comparison is strict, so a job due exactly at nextAttemptAfter is not counted.
     */
    private static Long earliestDeferredAttempt(long nextAttemptAfter, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        SELECT MIN(next_attempt_at) FROM upload_jobs\n        WHERE state IN ('QUEUED', 'RETRY_WAIT') AND next_attempt_at > ?\n        ");
            try {
                statement.c(1, nextAttemptAfter);
                // MIN over no matching rows still produces one row holding NULL. The two checks on
                // the first row and its first column turn that case into a null result instead of
                // 0. For example, jobs due at 50 and 80 with nextAttemptAfter 60 give 80.
                return statement.P() && !statement.H(0) ? Long.valueOf(statement.n(0)) : null;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns at most one unfinished job for a media item, RUNNING included, using the same
     * priority-then-age order as nextRunnableJob. It returns null when the item has no QUEUED,
     * RUNNING or RETRY_WAIT job.
     */
    private UploadJobEntity getActiveJobForMedia(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        SELECT * FROM upload_jobs\n        WHERE media_stable_id = ?\n          AND state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT')\n        ORDER BY priority DESC, created_at ASC\n        LIMIT 1\n        ");
            UploadJobEntity entity;
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                // Each column position is resolved once, before the row is read, and then used for
                // every field.
                int _cursorIndexOfJobId = L4.d_2.p(statement, "job_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfWorkRequestId = L4.d_2.p(statement, "work_request_id");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfTrigger = L4.d_2.p(statement, "trigger");
                int _cursorIndexOfNetworkRequirement = L4.d_2.p(statement, "network_requirement");
                int _cursorIndexOfPriority = L4.d_2.p(statement, "priority");
                int _cursorIndexOfAttemptCount = L4.d_2.p(statement, "attempt_count");
                int _cursorIndexOfMaxAttempts = L4.d_2.p(statement, "max_attempts");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfTotalBytes = L4.d_2.p(statement, "total_bytes");
                int _cursorIndexOfNextAttemptAt = L4.d_2.p(statement, "next_attempt_at");
                int _cursorIndexOfStartedAt = L4.d_2.p(statement, "started_at");
                int _cursorIndexOfCompletedAt = L4.d_2.p(statement, "completed_at");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                // Stays null when the query yields no row, which is how callers learn that no
                // active job exists.
                entity = null;
                if (statement.P()) {
                    String _tmpJobId = statement.H(_cursorIndexOfJobId) ? null : statement.l(_cursorIndexOfJobId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpWorkRequestId = statement.H(_cursorIndexOfWorkRequestId) ? null
                            : statement.l(_cursorIndexOfWorkRequestId);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    UploadJobState _tmpState = mediaTypeConverters.stringToUploadJobState(_tmpStateText);
                    String _tmpTriggerText = statement.H(_cursorIndexOfTrigger) ? null
                            : statement.l(_cursorIndexOfTrigger);
                    UploadTrigger _tmpTrigger = mediaTypeConverters.stringToUploadTrigger(_tmpTriggerText);
                    String _tmpNetworkRequirementText = statement.H(_cursorIndexOfNetworkRequirement) ? null
                            : statement.l(_cursorIndexOfNetworkRequirement);
                    NetworkRequirement _tmpNetworkRequirement = mediaTypeConverters
                            .stringToNetworkRequirement(_tmpNetworkRequirementText);
                    // priority, attempt_count and max_attempts are read as long and narrowed to
                    // int, so a stored value outside the int range would wrap.
                    int _tmpPriority = (int) statement.n(_cursorIndexOfPriority);
                    int _tmpAttemptCount = (int) statement.n(_cursorIndexOfAttemptCount);
                    int _tmpMaxAttempts = (int) statement.n(_cursorIndexOfMaxAttempts);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    long _tmpTotalBytes = statement.n(_cursorIndexOfTotalBytes);
                    long _tmpNextAttemptAt = statement.n(_cursorIndexOfNextAttemptAt);
                    Long _tmpStartedAt = statement.H(_cursorIndexOfStartedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfStartedAt));
                    Long _tmpCompletedAt = statement.H(_cursorIndexOfCompletedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfCompletedAt));
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    entity = new UploadJobEntity(_tmpJobId, _tmpMediaStableId, _tmpPartId, _tmpWorkRequestId,
                            _tmpState, _tmpTrigger, _tmpNetworkRequirement, _tmpPriority, _tmpAttemptCount,
                            _tmpMaxAttempts, _tmpUploadedBytes, _tmpTotalBytes, _tmpNextAttemptAt, _tmpStartedAt,
                            _tmpCompletedAt, _tmpLastError, _tmpCreatedAt, _tmpUpdatedAt);
                }
            } finally {
                statement.close();
            }
            return entity;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Lists each media id that still has unfinished work, once, however many jobs it has. FAILED
     * jobs do not count, and the order is unspecified because the query has no ORDER BY.
     */
    private static List getActiveJobMediaIds(Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        SELECT DISTINCT media_stable_id FROM upload_jobs\n        WHERE state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT')\n        ");
            ArrayList list;
            try {
                list = new ArrayList<>();
                while (statement.P()) {
                    // A NULL media_stable_id becomes a null list element, so DISTINCT can
                    // contribute one null entry.
                    list.add(statement.H(0) ? null : statement.l(0));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns every part of every media item, grouped by media id and then in part order. For
     * example, media a with parts 1 and 0 and media b with part 0 come back as a/0, a/1, b/0.
     */
    private List getAllParts(Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM backup_parts ORDER BY media_stable_id ASC, part_index ASC");
            ArrayList list;
            try {
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfMultipartId = L4.d_2.p(statement, "multipart_id");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfByteOffset = L4.d_2.p(statement, "byte_offset");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfLocalPartPath = L4.d_2.p(statement, "local_part_path");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpMultipartId = statement.H(_cursorIndexOfMultipartId) ? null
                            : statement.l(_cursorIndexOfMultipartId);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpByteOffset = statement.n(_cursorIndexOfByteOffset);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpLocalPartPath = statement.H(_cursorIndexOfLocalPartPath) ? null
                            : statement.l(_cursorIndexOfLocalPartPath);
                    // The state text is turned back into the enum by the converter. A NULL column
                    // passes null to the converter, and the result is whatever the converter
                    // returns for null.
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    BackupPartState _tmpState = mediaTypeConverters.stringToBackupPartState(_tmpStateText);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new BackupPartEntity(_tmpPartId, _tmpMediaStableId, _tmpMultipartId, _tmpPartIndex,
                            _tmpTotalParts, _tmpByteOffset, _tmpSizeBytes, _tmpSha256, _tmpTelegramFileName,
                            _tmpLocalPartPath, _tmpState, _tmpUploadedBytes, _tmpLastError, _tmpCreatedAt,
                            _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs the same SQL as observeEnabledFolderRules, but once. Ordering by action compares the
     * stored converter text in descending order, and ties fall back to the path in ascending
     * order.
     */
    private List getEnabledFolderRules(Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM folder_rules WHERE enabled = 1 ORDER BY action DESC, normalized_path ASC");
            ArrayList list;
            try {
                int _cursorIndexOfRuleId = L4.d_2.p(statement, "rule_id");
                int _cursorIndexOfNormalizedPath = L4.d_2.p(statement, "normalized_path");
                int _cursorIndexOfAction = L4.d_2.p(statement, "action");
                int _cursorIndexOfRecursive = L4.d_2.p(statement, "recursive");
                int _cursorIndexOfEnabled = L4.d_2.p(statement, "enabled");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    long _tmpRuleId = statement.n(_cursorIndexOfRuleId);
                    String _tmpNormalizedPath = statement.H(_cursorIndexOfNormalizedPath) ? null
                            : statement.l(_cursorIndexOfNormalizedPath);
                    String _tmpActionText = statement.H(_cursorIndexOfAction) ? null
                            : statement.l(_cursorIndexOfAction);
                    FolderRuleAction _tmpAction = mediaTypeConverters.stringToFolderRuleAction(_tmpActionText);
                    // Any nonzero stored value reads as true, matching the 1 or 0 the insert
                    // adapter writes.
                    boolean _tmpRecursive = (int) statement.n(_cursorIndexOfRecursive) != 0;
                    boolean _tmpEnabled = (int) statement.n(_cursorIndexOfEnabled) != 0;
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new FolderRuleEntity(_tmpRuleId, _tmpNormalizedPath, _tmpAction, _tmpRecursive,
                            _tmpEnabled, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns up to limit FAILED jobs, those updated longest ago first, so repeated calls that
     * update the jobs they return work through the backlog in age order.
     */
    private List getFailedJobsForSourceReconciliation(int limit, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        SELECT * FROM upload_jobs\n        WHERE state = 'FAILED'\n        ORDER BY updated_at ASC\n        LIMIT ?\n        ");
            // The int limit is widened to long for binding. Under SQLite's LIMIT rules, a negative
            // value means no limit and 0 returns an empty list.
            long limitValue = limit;
            ArrayList list;
            try {
                statement.c(1, limitValue);
                int _cursorIndexOfJobId = L4.d_2.p(statement, "job_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfWorkRequestId = L4.d_2.p(statement, "work_request_id");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfTrigger = L4.d_2.p(statement, "trigger");
                int _cursorIndexOfNetworkRequirement = L4.d_2.p(statement, "network_requirement");
                int _cursorIndexOfPriority = L4.d_2.p(statement, "priority");
                int _cursorIndexOfAttemptCount = L4.d_2.p(statement, "attempt_count");
                int _cursorIndexOfMaxAttempts = L4.d_2.p(statement, "max_attempts");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfTotalBytes = L4.d_2.p(statement, "total_bytes");
                int _cursorIndexOfNextAttemptAt = L4.d_2.p(statement, "next_attempt_at");
                int _cursorIndexOfStartedAt = L4.d_2.p(statement, "started_at");
                int _cursorIndexOfCompletedAt = L4.d_2.p(statement, "completed_at");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpJobId = statement.H(_cursorIndexOfJobId) ? null : statement.l(_cursorIndexOfJobId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpWorkRequestId = statement.H(_cursorIndexOfWorkRequestId) ? null
                            : statement.l(_cursorIndexOfWorkRequestId);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    UploadJobState _tmpState = mediaTypeConverters.stringToUploadJobState(_tmpStateText);
                    String _tmpTriggerText = statement.H(_cursorIndexOfTrigger) ? null
                            : statement.l(_cursorIndexOfTrigger);
                    UploadTrigger _tmpTrigger = mediaTypeConverters.stringToUploadTrigger(_tmpTriggerText);
                    String _tmpNetworkRequirementText = statement.H(_cursorIndexOfNetworkRequirement) ? null
                            : statement.l(_cursorIndexOfNetworkRequirement);
                    NetworkRequirement _tmpNetworkRequirement = mediaTypeConverters
                            .stringToNetworkRequirement(_tmpNetworkRequirementText);
                    int _tmpPriority = (int) statement.n(_cursorIndexOfPriority);
                    int _tmpAttemptCount = (int) statement.n(_cursorIndexOfAttemptCount);
                    int _tmpMaxAttempts = (int) statement.n(_cursorIndexOfMaxAttempts);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    long _tmpTotalBytes = statement.n(_cursorIndexOfTotalBytes);
                    long _tmpNextAttemptAt = statement.n(_cursorIndexOfNextAttemptAt);
                    Long _tmpStartedAt = statement.H(_cursorIndexOfStartedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfStartedAt));
                    Long _tmpCompletedAt = statement.H(_cursorIndexOfCompletedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfCompletedAt));
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new UploadJobEntity(_tmpJobId, _tmpMediaStableId, _tmpPartId, _tmpWorkRequestId,
                            _tmpState, _tmpTrigger, _tmpNetworkRequirement, _tmpPriority, _tmpAttemptCount,
                            _tmpMaxAttempts, _tmpUploadedBytes, _tmpTotalBytes, _tmpNextAttemptAt, _tmpStartedAt,
                            _tmpCompletedAt, _tmpLastError, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Reads the parts of one media item in part_index order. It runs the same SQL as observeParts.
     */
    private List getParts(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM backup_parts WHERE media_stable_id = ? ORDER BY part_index ASC");
            ArrayList list;
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfMultipartId = L4.d_2.p(statement, "multipart_id");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfByteOffset = L4.d_2.p(statement, "byte_offset");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfLocalPartPath = L4.d_2.p(statement, "local_part_path");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpMultipartId = statement.H(_cursorIndexOfMultipartId) ? null
                            : statement.l(_cursorIndexOfMultipartId);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpByteOffset = statement.n(_cursorIndexOfByteOffset);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpLocalPartPath = statement.H(_cursorIndexOfLocalPartPath) ? null
                            : statement.l(_cursorIndexOfLocalPartPath);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    BackupPartState _tmpState = mediaTypeConverters.stringToBackupPartState(_tmpStateText);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new BackupPartEntity(_tmpPartId, _tmpMediaStableId, _tmpMultipartId, _tmpPartIndex,
                            _tmpTotalParts, _tmpByteOffset, _tmpSizeBytes, _tmpSha256, _tmpTelegramFileName,
                            _tmpLocalPartPath, _tmpState, _tmpUploadedBytes, _tmpLastError, _tmpCreatedAt,
                            _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Reads all remote references of one media item in part_index order. It runs the same SQL as
     * observeRemoteReferences.
     */
    private List getRemoteReferences(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM remote_references WHERE media_stable_id = ? ORDER BY part_index ASC");
            ArrayList list;
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                int _cursorIndexOfRemoteReferenceId = L4.d_2.p(statement, "remote_reference_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfDestination = L4.d_2.p(statement, "destination");
                int _cursorIndexOfTelegramAccountId = L4.d_2.p(statement, "telegram_account_id");
                int _cursorIndexOfChatId = L4.d_2.p(statement, "chat_id");
                int _cursorIndexOfMessageId = L4.d_2.p(statement, "message_id");
                int _cursorIndexOfTdlibFileId = L4.d_2.p(statement, "tdlib_file_id");
                int _cursorIndexOfRemoteFileId = L4.d_2.p(statement, "remote_file_id");
                int _cursorIndexOfRemoteUniqueId = L4.d_2.p(statement, "remote_unique_id");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfCaption = L4.d_2.p(statement, "caption");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfMessageDate = L4.d_2.p(statement, "message_date");
                int _cursorIndexOfVerificationState = L4.d_2.p(statement, "verification_state");
                int _cursorIndexOfVerifiedAt = L4.d_2.p(statement, "verified_at");
                int _cursorIndexOfVerificationError = L4.d_2.p(statement, "verification_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpRemoteReferenceId = statement.H(_cursorIndexOfRemoteReferenceId) ? null
                            : statement.l(_cursorIndexOfRemoteReferenceId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpDestinationText = statement.H(_cursorIndexOfDestination) ? null
                            : statement.l(_cursorIndexOfDestination);
                    RemoteDestination _tmpDestination = mediaTypeConverters
                            .stringToRemoteDestination(_tmpDestinationText);
                    long _tmpTelegramAccountId = statement.n(_cursorIndexOfTelegramAccountId);
                    long _tmpChatId = statement.n(_cursorIndexOfChatId);
                    long _tmpMessageId = statement.n(_cursorIndexOfMessageId);
                    Integer _tmpTdlibFileId;
                    // A NULL tdlib_file_id stays null instead of becoming 0, so callers can tell
                    // that no file id was stored.
                    if (statement.H(_cursorIndexOfTdlibFileId)) {
                        _tmpTdlibFileId = null;
                    } else {
                        _tmpTdlibFileId = (int) statement.n(_cursorIndexOfTdlibFileId);
                    }
                    String _tmpRemoteFileId = statement.H(_cursorIndexOfRemoteFileId) ? null
                            : statement.l(_cursorIndexOfRemoteFileId);
                    String _tmpRemoteUniqueId = statement.H(_cursorIndexOfRemoteUniqueId) ? null
                            : statement.l(_cursorIndexOfRemoteUniqueId);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpCaption = statement.H(_cursorIndexOfCaption) ? null : statement.l(_cursorIndexOfCaption);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    long _tmpMessageDate = statement.n(_cursorIndexOfMessageDate);
                    String _tmpVerificationStateText = statement.H(_cursorIndexOfVerificationState) ? null
                            : statement.l(_cursorIndexOfVerificationState);
                    RemoteVerificationState _tmpVerificationState = mediaTypeConverters
                            .stringToRemoteVerificationState(_tmpVerificationStateText);
                    // verified_at keeps its NULL, which is what invalidateRemoteMessages leaves
                    // behind when it marks a reference failed.
                    Long _tmpVerifiedAt = statement.H(_cursorIndexOfVerifiedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfVerifiedAt));
                    String _tmpVerificationError = statement.H(_cursorIndexOfVerificationError) ? null
                            : statement.l(_cursorIndexOfVerificationError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new RemoteReferenceEntity(_tmpRemoteReferenceId, _tmpMediaStableId, _tmpPartId,
                            _tmpDestination, _tmpTelegramAccountId, _tmpChatId, _tmpMessageId, _tmpTdlibFileId,
                            _tmpRemoteFileId, _tmpRemoteUniqueId, _tmpTelegramFileName, _tmpCaption, _tmpPartIndex,
                            _tmpTotalParts, _tmpSizeBytes, _tmpSha256, _tmpMessageDate, _tmpVerificationState,
                            _tmpVerifiedAt, _tmpVerificationError, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Maps a set of remote message ids back to the media items they belong to, one id per item,
     * for a given account and chat. The SQL arrives pre-built because its IN list length depends
     * on the input size.
     */
    private static List getStableIdsForRemoteMessages(String sql, long destinationAccount, long chatId,
            List messageIds, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0(sql);
            ArrayList list;
            try {
                // Account and chat always take positions 1 and 2, and the message ids start at 3.
                // With ids [10, 11, 12], the ids fill positions 3, 4 and 5.
                statement.c(1, destinationAccount);
                statement.c(2, chatId);
                Iterator iterator = messageIds.iterator();
                int argIndex = 3;
                while (iterator.hasNext()) {
                    Long messageId = (Long) iterator.next();
                    // A null id is passed as NULL. Under SQL IN rules, a NULL inside the list
                    // never matches a row, so it adds no result.
                    if (messageId == null) {
                        statement.e(argIndex);
                    } else {
                        statement.c(argIndex, messageId);
                    }
                    argIndex++;
                }
                list = new ArrayList<>();
                while (statement.P()) {
                    list.add(statement.H(0) ? null : statement.l(0));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns only the references whose verification_state text is exactly 'VERIFIED', for one
     * account, ordered by media item and then part.
     */
    private List getVerifiedRemoteReferencesForAccount(long telegramAccountId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        SELECT * FROM remote_references\n        WHERE telegram_account_id = ?\n          AND verification_state = 'VERIFIED'\n        ORDER BY media_stable_id ASC, part_index ASC\n        ");
            ArrayList list;
            try {
                statement.c(1, telegramAccountId);
                int _cursorIndexOfRemoteReferenceId = L4.d_2.p(statement, "remote_reference_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfDestination = L4.d_2.p(statement, "destination");
                int _cursorIndexOfTelegramAccountId = L4.d_2.p(statement, "telegram_account_id");
                int _cursorIndexOfChatId = L4.d_2.p(statement, "chat_id");
                int _cursorIndexOfMessageId = L4.d_2.p(statement, "message_id");
                int _cursorIndexOfTdlibFileId = L4.d_2.p(statement, "tdlib_file_id");
                int _cursorIndexOfRemoteFileId = L4.d_2.p(statement, "remote_file_id");
                int _cursorIndexOfRemoteUniqueId = L4.d_2.p(statement, "remote_unique_id");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfCaption = L4.d_2.p(statement, "caption");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfMessageDate = L4.d_2.p(statement, "message_date");
                int _cursorIndexOfVerificationState = L4.d_2.p(statement, "verification_state");
                int _cursorIndexOfVerifiedAt = L4.d_2.p(statement, "verified_at");
                int _cursorIndexOfVerificationError = L4.d_2.p(statement, "verification_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpRemoteReferenceId = statement.H(_cursorIndexOfRemoteReferenceId) ? null
                            : statement.l(_cursorIndexOfRemoteReferenceId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpDestinationText = statement.H(_cursorIndexOfDestination) ? null
                            : statement.l(_cursorIndexOfDestination);
                    RemoteDestination _tmpDestination = mediaTypeConverters
                            .stringToRemoteDestination(_tmpDestinationText);
                    long _tmpTelegramAccountId = statement.n(_cursorIndexOfTelegramAccountId);
                    long _tmpChatId = statement.n(_cursorIndexOfChatId);
                    long _tmpMessageId = statement.n(_cursorIndexOfMessageId);
                    Integer _tmpTdlibFileId;
                    if (statement.H(_cursorIndexOfTdlibFileId)) {
                        _tmpTdlibFileId = null;
                    } else {
                        _tmpTdlibFileId = (int) statement.n(_cursorIndexOfTdlibFileId);
                    }
                    String _tmpRemoteFileId = statement.H(_cursorIndexOfRemoteFileId) ? null
                            : statement.l(_cursorIndexOfRemoteFileId);
                    String _tmpRemoteUniqueId = statement.H(_cursorIndexOfRemoteUniqueId) ? null
                            : statement.l(_cursorIndexOfRemoteUniqueId);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpCaption = statement.H(_cursorIndexOfCaption) ? null : statement.l(_cursorIndexOfCaption);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    long _tmpMessageDate = statement.n(_cursorIndexOfMessageDate);
                    String _tmpVerificationStateText = statement.H(_cursorIndexOfVerificationState) ? null
                            : statement.l(_cursorIndexOfVerificationState);
                    RemoteVerificationState _tmpVerificationState = mediaTypeConverters
                            .stringToRemoteVerificationState(_tmpVerificationStateText);
                    Long _tmpVerifiedAt = statement.H(_cursorIndexOfVerifiedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfVerifiedAt));
                    String _tmpVerificationError = statement.H(_cursorIndexOfVerificationError) ? null
                            : statement.l(_cursorIndexOfVerificationError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new RemoteReferenceEntity(_tmpRemoteReferenceId, _tmpMediaStableId, _tmpPartId,
                            _tmpDestination, _tmpTelegramAccountId, _tmpChatId, _tmpMessageId, _tmpTdlibFileId,
                            _tmpRemoteFileId, _tmpRemoteUniqueId, _tmpTelegramFileName, _tmpCaption, _tmpPartIndex,
                            _tmpTotalParts, _tmpSizeBytes, _tmpSha256, _tmpMessageDate, _tmpVerificationState,
                            _tmpVerifiedAt, _tmpVerificationError, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Marks the matching references as failed verification, clears verified_at and stores the
     * error text. It returns how many rows changed.
     */
    private static Integer invalidateRemoteMessages(String sql, String error, long updatedAt,
            long destinationAccount, long chatId, List messageIds, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0(sql);
            try {
                if (error == null) {
                    statement.e(1);
                } else {
                    statement.p(1, error);
                }
                // The fixed placeholders come first: error 1, updatedAt 2, account 3, chat 4.
                // Message ids start at 5, so with ids [7, 9] they take positions 5 and 6, matching
                // the IN list the caller built.
                statement.c(2, updatedAt);
                statement.c(3, destinationAccount);
                statement.c(4, chatId);
                Iterator iterator = messageIds.iterator();
                int argIndex = 5;
                while (iterator.hasNext()) {
                    Long messageId = (Long) iterator.next();
                    if (messageId == null) {
                        statement.e(argIndex);
                    } else {
                        statement.c(argIndex, messageId);
                    }
                    argIndex++;
                }
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Picks the single job due at or before now. Higher priority wins, and ties go to the oldest
     * created_at. For jobs A(priority 5, created 10), B(5, 5) and C(1, 1), B is chosen. Reading
     * the job does not change its state, so the job stays eligible until something updates it.
     */
    private UploadJobEntity nextRunnableJob(long now, Q2.a_2 connection) {
        try {
            // RUNNING jobs are excluded here, while getActiveJobForMedia includes them. A job
            // whose next_attempt_at is 0, as resumeNetworkWaitingJobs and retryFailedJobs set it,
            // is due for any non-negative now.
            Q2.c_2 statement = connection.e0("\n        SELECT * FROM upload_jobs\n        WHERE state IN ('QUEUED', 'RETRY_WAIT') AND next_attempt_at <= ?\n        ORDER BY priority DESC, created_at ASC\n        LIMIT 1\n        ");
            UploadJobEntity entity;
            try {
                statement.c(1, now);
                int _cursorIndexOfJobId = L4.d_2.p(statement, "job_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfWorkRequestId = L4.d_2.p(statement, "work_request_id");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfTrigger = L4.d_2.p(statement, "trigger");
                int _cursorIndexOfNetworkRequirement = L4.d_2.p(statement, "network_requirement");
                int _cursorIndexOfPriority = L4.d_2.p(statement, "priority");
                int _cursorIndexOfAttemptCount = L4.d_2.p(statement, "attempt_count");
                int _cursorIndexOfMaxAttempts = L4.d_2.p(statement, "max_attempts");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfTotalBytes = L4.d_2.p(statement, "total_bytes");
                int _cursorIndexOfNextAttemptAt = L4.d_2.p(statement, "next_attempt_at");
                int _cursorIndexOfStartedAt = L4.d_2.p(statement, "started_at");
                int _cursorIndexOfCompletedAt = L4.d_2.p(statement, "completed_at");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                entity = null;
                if (statement.P()) {
                    String _tmpJobId = statement.H(_cursorIndexOfJobId) ? null : statement.l(_cursorIndexOfJobId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpWorkRequestId = statement.H(_cursorIndexOfWorkRequestId) ? null
                            : statement.l(_cursorIndexOfWorkRequestId);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    UploadJobState _tmpState = mediaTypeConverters.stringToUploadJobState(_tmpStateText);
                    String _tmpTriggerText = statement.H(_cursorIndexOfTrigger) ? null
                            : statement.l(_cursorIndexOfTrigger);
                    UploadTrigger _tmpTrigger = mediaTypeConverters.stringToUploadTrigger(_tmpTriggerText);
                    String _tmpNetworkRequirementText = statement.H(_cursorIndexOfNetworkRequirement) ? null
                            : statement.l(_cursorIndexOfNetworkRequirement);
                    NetworkRequirement _tmpNetworkRequirement = mediaTypeConverters
                            .stringToNetworkRequirement(_tmpNetworkRequirementText);
                    int _tmpPriority = (int) statement.n(_cursorIndexOfPriority);
                    int _tmpAttemptCount = (int) statement.n(_cursorIndexOfAttemptCount);
                    int _tmpMaxAttempts = (int) statement.n(_cursorIndexOfMaxAttempts);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    long _tmpTotalBytes = statement.n(_cursorIndexOfTotalBytes);
                    long _tmpNextAttemptAt = statement.n(_cursorIndexOfNextAttemptAt);
                    Long _tmpStartedAt = statement.H(_cursorIndexOfStartedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfStartedAt));
                    Long _tmpCompletedAt = statement.H(_cursorIndexOfCompletedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfCompletedAt));
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    entity = new UploadJobEntity(_tmpJobId, _tmpMediaStableId, _tmpPartId, _tmpWorkRequestId,
                            _tmpState, _tmpTrigger, _tmpNetworkRequirement, _tmpPriority, _tmpAttemptCount,
                            _tmpMaxAttempts, _tmpUploadedBytes, _tmpTotalBytes, _tmpNextAttemptAt, _tmpStartedAt,
                            _tmpCompletedAt, _tmpLastError, _tmpCreatedAt, _tmpUpdatedAt);
                }
            } finally {
                statement.close();
            }
            return entity;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Feeds the observeActiveJobs Flow with at most twelve unfinished or failed jobs, ranked for
     * display rather than for execution.
     */
    private List observeActiveJobs(Q2.a_2 connection) {
        try {
            // RUNNING sorts first, FAILED second, and QUEUED and RETRY_WAIT share last place.
            // Within each group, higher priority comes first, then the most recently updated. With
            // three running and fifteen queued jobs, the list holds the three running jobs and
            // nine queued ones.
            Q2.c_2 statement = connection.e0("\n        SELECT * FROM upload_jobs\n        WHERE state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT', 'FAILED')\n        ORDER BY CASE state WHEN 'RUNNING' THEN 0 WHEN 'FAILED' THEN 1 ELSE 2 END,\n                 priority DESC, updated_at DESC\n        LIMIT 12\n        ");
            ArrayList list;
            try {
                int _cursorIndexOfJobId = L4.d_2.p(statement, "job_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfWorkRequestId = L4.d_2.p(statement, "work_request_id");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfTrigger = L4.d_2.p(statement, "trigger");
                int _cursorIndexOfNetworkRequirement = L4.d_2.p(statement, "network_requirement");
                int _cursorIndexOfPriority = L4.d_2.p(statement, "priority");
                int _cursorIndexOfAttemptCount = L4.d_2.p(statement, "attempt_count");
                int _cursorIndexOfMaxAttempts = L4.d_2.p(statement, "max_attempts");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfTotalBytes = L4.d_2.p(statement, "total_bytes");
                int _cursorIndexOfNextAttemptAt = L4.d_2.p(statement, "next_attempt_at");
                int _cursorIndexOfStartedAt = L4.d_2.p(statement, "started_at");
                int _cursorIndexOfCompletedAt = L4.d_2.p(statement, "completed_at");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpJobId = statement.H(_cursorIndexOfJobId) ? null : statement.l(_cursorIndexOfJobId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpWorkRequestId = statement.H(_cursorIndexOfWorkRequestId) ? null
                            : statement.l(_cursorIndexOfWorkRequestId);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    UploadJobState _tmpState = mediaTypeConverters.stringToUploadJobState(_tmpStateText);
                    String _tmpTriggerText = statement.H(_cursorIndexOfTrigger) ? null
                            : statement.l(_cursorIndexOfTrigger);
                    UploadTrigger _tmpTrigger = mediaTypeConverters.stringToUploadTrigger(_tmpTriggerText);
                    String _tmpNetworkRequirementText = statement.H(_cursorIndexOfNetworkRequirement) ? null
                            : statement.l(_cursorIndexOfNetworkRequirement);
                    NetworkRequirement _tmpNetworkRequirement = mediaTypeConverters
                            .stringToNetworkRequirement(_tmpNetworkRequirementText);
                    int _tmpPriority = (int) statement.n(_cursorIndexOfPriority);
                    int _tmpAttemptCount = (int) statement.n(_cursorIndexOfAttemptCount);
                    int _tmpMaxAttempts = (int) statement.n(_cursorIndexOfMaxAttempts);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    long _tmpTotalBytes = statement.n(_cursorIndexOfTotalBytes);
                    long _tmpNextAttemptAt = statement.n(_cursorIndexOfNextAttemptAt);
                    Long _tmpStartedAt = statement.H(_cursorIndexOfStartedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfStartedAt));
                    Long _tmpCompletedAt = statement.H(_cursorIndexOfCompletedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfCompletedAt));
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new UploadJobEntity(_tmpJobId, _tmpMediaStableId, _tmpPartId, _tmpWorkRequestId,
                            _tmpState, _tmpTrigger, _tmpNetworkRequirement, _tmpPriority, _tmpAttemptCount,
                            _tmpMaxAttempts, _tmpUploadedBytes, _tmpTotalBytes, _tmpNextAttemptAt, _tmpStartedAt,
                            _tmpCompletedAt, _tmpLastError, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Identical SQL and mapping to getEnabledFolderRules, so a change to one should be copied to
     * the other to keep the Flow and the one-shot results alike.
     */
    private List observeEnabledFolderRules(Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM folder_rules WHERE enabled = 1 ORDER BY action DESC, normalized_path ASC");
            ArrayList list;
            try {
                int _cursorIndexOfRuleId = L4.d_2.p(statement, "rule_id");
                int _cursorIndexOfNormalizedPath = L4.d_2.p(statement, "normalized_path");
                int _cursorIndexOfAction = L4.d_2.p(statement, "action");
                int _cursorIndexOfRecursive = L4.d_2.p(statement, "recursive");
                int _cursorIndexOfEnabled = L4.d_2.p(statement, "enabled");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    long _tmpRuleId = statement.n(_cursorIndexOfRuleId);
                    String _tmpNormalizedPath = statement.H(_cursorIndexOfNormalizedPath) ? null
                            : statement.l(_cursorIndexOfNormalizedPath);
                    String _tmpActionText = statement.H(_cursorIndexOfAction) ? null
                            : statement.l(_cursorIndexOfAction);
                    FolderRuleAction _tmpAction = mediaTypeConverters.stringToFolderRuleAction(_tmpActionText);
                    boolean _tmpRecursive = (int) statement.n(_cursorIndexOfRecursive) != 0;
                    boolean _tmpEnabled = (int) statement.n(_cursorIndexOfEnabled) != 0;
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new FolderRuleEntity(_tmpRuleId, _tmpNormalizedPath, _tmpAction, _tmpRecursive,
                            _tmpEnabled, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Lists every rule, disabled ones too, ordered by path first and then by the action text in
     * ascending order. This differs from the enabled-rule queries, which sort by action first and
     * in descending order.
     */
    private List observeFolderRules(Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM folder_rules ORDER BY normalized_path ASC, action ASC");
            ArrayList list;
            try {
                int _cursorIndexOfRuleId = L4.d_2.p(statement, "rule_id");
                int _cursorIndexOfNormalizedPath = L4.d_2.p(statement, "normalized_path");
                int _cursorIndexOfAction = L4.d_2.p(statement, "action");
                int _cursorIndexOfRecursive = L4.d_2.p(statement, "recursive");
                int _cursorIndexOfEnabled = L4.d_2.p(statement, "enabled");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    long _tmpRuleId = statement.n(_cursorIndexOfRuleId);
                    String _tmpNormalizedPath = statement.H(_cursorIndexOfNormalizedPath) ? null
                            : statement.l(_cursorIndexOfNormalizedPath);
                    String _tmpActionText = statement.H(_cursorIndexOfAction) ? null
                            : statement.l(_cursorIndexOfAction);
                    FolderRuleAction _tmpAction = mediaTypeConverters.stringToFolderRuleAction(_tmpActionText);
                    boolean _tmpRecursive = (int) statement.n(_cursorIndexOfRecursive) != 0;
                    boolean _tmpEnabled = (int) statement.n(_cursorIndexOfEnabled) != 0;
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new FolderRuleEntity(_tmpRuleId, _tmpNormalizedPath, _tmpAction, _tmpRecursive,
                            _tmpEnabled, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Identical to getParts. observeParts wraps it for a Flow that lists only backup_parts.
     */
    private List observeParts(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM backup_parts WHERE media_stable_id = ? ORDER BY part_index ASC");
            ArrayList list;
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfMultipartId = L4.d_2.p(statement, "multipart_id");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfByteOffset = L4.d_2.p(statement, "byte_offset");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfLocalPartPath = L4.d_2.p(statement, "local_part_path");
                int _cursorIndexOfState = L4.d_2.p(statement, "state");
                int _cursorIndexOfUploadedBytes = L4.d_2.p(statement, "uploaded_bytes");
                int _cursorIndexOfLastError = L4.d_2.p(statement, "last_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpMultipartId = statement.H(_cursorIndexOfMultipartId) ? null
                            : statement.l(_cursorIndexOfMultipartId);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpByteOffset = statement.n(_cursorIndexOfByteOffset);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpLocalPartPath = statement.H(_cursorIndexOfLocalPartPath) ? null
                            : statement.l(_cursorIndexOfLocalPartPath);
                    String _tmpStateText = statement.H(_cursorIndexOfState) ? null : statement.l(_cursorIndexOfState);
                    BackupPartState _tmpState = mediaTypeConverters.stringToBackupPartState(_tmpStateText);
                    long _tmpUploadedBytes = statement.n(_cursorIndexOfUploadedBytes);
                    String _tmpLastError = statement.H(_cursorIndexOfLastError) ? null
                            : statement.l(_cursorIndexOfLastError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new BackupPartEntity(_tmpPartId, _tmpMediaStableId, _tmpMultipartId, _tmpPartIndex,
                            _tmpTotalParts, _tmpByteOffset, _tmpSizeBytes, _tmpSha256, _tmpTelegramFileName,
                            _tmpLocalPartPath, _tmpState, _tmpUploadedBytes, _tmpLastError, _tmpCreatedAt,
                            _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Counts unfinished jobs by group in one pass. Over the table RUNNING 1, QUEUED 2, RETRY_WAIT
     * 1, FAILED 1, COMPLETED 5, it yields active 1, waiting 3, failed 1 and total 5. COMPLETED and
     * CANCELLED rows are counted nowhere.
     */
    private static UploadQueueSummary observeQueueSummary(Q2.a_2 connection) {
        try {
            // SUM over an empty table is NULL. COALESCE turns that into 0, so an empty queue reads
            // as all zeros instead of NULL.
            Q2.c_2 statement = connection.e0("\n        SELECT\n            COALESCE(SUM(CASE WHEN state = 'RUNNING' THEN 1 ELSE 0 END), 0) AS active,\n            COALESCE(SUM(CASE WHEN state IN ('QUEUED', 'RETRY_WAIT') THEN 1 ELSE 0 END), 0) AS waiting,\n            COALESCE(SUM(CASE WHEN state = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed,\n            COALESCE(SUM(CASE WHEN state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT', 'FAILED') THEN 1 ELSE 0 END), 0) AS total\n        FROM upload_jobs\n        ");
            UploadQueueSummary summary;
            try {
                if (statement.P()) {
                    // The four values are read by position 0 to 3, so the order of the SELECT
                    // expressions must match these reads.
                    int active = (int) statement.n(0);
                    int waiting = (int) statement.n(1);
                    int failed = (int) statement.n(2);
                    int total = (int) statement.n(3);
                    summary = new UploadQueueSummary(active, waiting, failed, total);
                } else {
                    // Without GROUP BY, the aggregate query yields one row even on an empty table,
                    // so this branch is reached only if no row comes back at all.
                    summary = null;
                }
            } finally {
                statement.close();
            }
            return summary;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Identical to getRemoteReferences. It backs a Flow that lists only remote_references.
     */
    private List observeRemoteReferences(String mediaStableId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("SELECT * FROM remote_references WHERE media_stable_id = ? ORDER BY part_index ASC");
            ArrayList list;
            try {
                if (mediaStableId == null) {
                    statement.e(1);
                } else {
                    statement.p(1, mediaStableId);
                }
                int _cursorIndexOfRemoteReferenceId = L4.d_2.p(statement, "remote_reference_id");
                int _cursorIndexOfMediaStableId = L4.d_2.p(statement, "media_stable_id");
                int _cursorIndexOfPartId = L4.d_2.p(statement, "part_id");
                int _cursorIndexOfDestination = L4.d_2.p(statement, "destination");
                int _cursorIndexOfTelegramAccountId = L4.d_2.p(statement, "telegram_account_id");
                int _cursorIndexOfChatId = L4.d_2.p(statement, "chat_id");
                int _cursorIndexOfMessageId = L4.d_2.p(statement, "message_id");
                int _cursorIndexOfTdlibFileId = L4.d_2.p(statement, "tdlib_file_id");
                int _cursorIndexOfRemoteFileId = L4.d_2.p(statement, "remote_file_id");
                int _cursorIndexOfRemoteUniqueId = L4.d_2.p(statement, "remote_unique_id");
                int _cursorIndexOfTelegramFileName = L4.d_2.p(statement, "telegram_file_name");
                int _cursorIndexOfCaption = L4.d_2.p(statement, "caption");
                int _cursorIndexOfPartIndex = L4.d_2.p(statement, "part_index");
                int _cursorIndexOfTotalParts = L4.d_2.p(statement, "total_parts");
                int _cursorIndexOfSizeBytes = L4.d_2.p(statement, "size_bytes");
                int _cursorIndexOfSha256 = L4.d_2.p(statement, "sha256");
                int _cursorIndexOfMessageDate = L4.d_2.p(statement, "message_date");
                int _cursorIndexOfVerificationState = L4.d_2.p(statement, "verification_state");
                int _cursorIndexOfVerifiedAt = L4.d_2.p(statement, "verified_at");
                int _cursorIndexOfVerificationError = L4.d_2.p(statement, "verification_error");
                int _cursorIndexOfCreatedAt = L4.d_2.p(statement, "created_at");
                int _cursorIndexOfUpdatedAt = L4.d_2.p(statement, "updated_at");
                list = new ArrayList<>();
                while (statement.P()) {
                    String _tmpRemoteReferenceId = statement.H(_cursorIndexOfRemoteReferenceId) ? null
                            : statement.l(_cursorIndexOfRemoteReferenceId);
                    String _tmpMediaStableId = statement.H(_cursorIndexOfMediaStableId) ? null
                            : statement.l(_cursorIndexOfMediaStableId);
                    String _tmpPartId = statement.H(_cursorIndexOfPartId) ? null : statement.l(_cursorIndexOfPartId);
                    String _tmpDestinationText = statement.H(_cursorIndexOfDestination) ? null
                            : statement.l(_cursorIndexOfDestination);
                    RemoteDestination _tmpDestination = mediaTypeConverters
                            .stringToRemoteDestination(_tmpDestinationText);
                    long _tmpTelegramAccountId = statement.n(_cursorIndexOfTelegramAccountId);
                    long _tmpChatId = statement.n(_cursorIndexOfChatId);
                    long _tmpMessageId = statement.n(_cursorIndexOfMessageId);
                    Integer _tmpTdlibFileId;
                    if (statement.H(_cursorIndexOfTdlibFileId)) {
                        _tmpTdlibFileId = null;
                    } else {
                        _tmpTdlibFileId = (int) statement.n(_cursorIndexOfTdlibFileId);
                    }
                    String _tmpRemoteFileId = statement.H(_cursorIndexOfRemoteFileId) ? null
                            : statement.l(_cursorIndexOfRemoteFileId);
                    String _tmpRemoteUniqueId = statement.H(_cursorIndexOfRemoteUniqueId) ? null
                            : statement.l(_cursorIndexOfRemoteUniqueId);
                    String _tmpTelegramFileName = statement.H(_cursorIndexOfTelegramFileName) ? null
                            : statement.l(_cursorIndexOfTelegramFileName);
                    String _tmpCaption = statement.H(_cursorIndexOfCaption) ? null : statement.l(_cursorIndexOfCaption);
                    int _tmpPartIndex = (int) statement.n(_cursorIndexOfPartIndex);
                    int _tmpTotalParts = (int) statement.n(_cursorIndexOfTotalParts);
                    long _tmpSizeBytes = statement.n(_cursorIndexOfSizeBytes);
                    String _tmpSha256 = statement.H(_cursorIndexOfSha256) ? null : statement.l(_cursorIndexOfSha256);
                    long _tmpMessageDate = statement.n(_cursorIndexOfMessageDate);
                    String _tmpVerificationStateText = statement.H(_cursorIndexOfVerificationState) ? null
                            : statement.l(_cursorIndexOfVerificationState);
                    RemoteVerificationState _tmpVerificationState = mediaTypeConverters
                            .stringToRemoteVerificationState(_tmpVerificationStateText);
                    Long _tmpVerifiedAt = statement.H(_cursorIndexOfVerifiedAt) ? null
                            : Long.valueOf(statement.n(_cursorIndexOfVerifiedAt));
                    String _tmpVerificationError = statement.H(_cursorIndexOfVerificationError) ? null
                            : statement.l(_cursorIndexOfVerificationError);
                    long _tmpCreatedAt = statement.n(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = statement.n(_cursorIndexOfUpdatedAt);
                    list.add(new RemoteReferenceEntity(_tmpRemoteReferenceId, _tmpMediaStableId, _tmpPartId,
                            _tmpDestination, _tmpTelegramAccountId, _tmpChatId, _tmpMessageId, _tmpTdlibFileId,
                            _tmpRemoteFileId, _tmpRemoteUniqueId, _tmpTelegramFileName, _tmpCaption, _tmpPartIndex,
                            _tmpTotalParts, _tmpSizeBytes, _tmpSha256, _tmpMessageDate, _tmpVerificationState,
                            _tmpVerifiedAt, _tmpVerificationError, _tmpCreatedAt, _tmpUpdatedAt));
                }
            } finally {
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Deletes finished jobs, COMPLETED or CANCELLED, whose last update is strictly older than
     * updatedBefore, and returns the count. With updatedBefore 1000, a job updated at 999 goes and
     * one updated at 1000 stays.
     */
    private static Integer pruneFinishedJobs(long updatedBefore, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("DELETE FROM upload_jobs WHERE state IN ('COMPLETED', 'CANCELLED') AND updated_at < ?");
            try {
                statement.c(1, updatedBefore);
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Turns every RUNNING job into RETRY_WAIT with the given next attempt time and error text. No
     * other state is touched, and attempt_count is left as it was.
     */
    private static Integer recoverInterruptedJobs(long nextAttemptAt, String error, long updatedAt,
            Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = 'RETRY_WAIT',\n            next_attempt_at = ?,\n            last_error = ?,\n            updated_at = ?\n        WHERE state = 'RUNNING'\n        ");
            try {
                statement.c(1, nextAttemptAt);
                if (error == null) {
                    statement.e(2);
                } else {
                    statement.p(2, error);
                }
                statement.c(3, updatedAt);
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rewrites last_error from any of the listed old texts to newError, but only for QUEUED or
     * RETRY_WAIT jobs. It returns the number of rows changed.
     */
    private static Integer replaceInterruptedQueueMessage(String sql, String newError, long updatedAt,
            List oldErrors, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0(sql);
            try {
                if (newError == null) {
                    statement.e(1);
                } else {
                    statement.p(1, newError);
                }
                // newError and updatedAt take positions 1 and 2, and the old texts start at 3.
                // With two old texts, they fill positions 3 and 4.
                statement.c(2, updatedAt);
                Iterator iterator = oldErrors.iterator();
                int argIndex = 3;
                while (iterator.hasNext()) {
                    String oldError = (String) iterator.next();
                    // A null old text is passed as NULL. Under SQL IN rules, it cannot match any
                    // last_error, NULL values included.
                    if (oldError == null) {
                        statement.e(argIndex);
                    } else {
                        statement.p(argIndex, oldError);
                    }
                    argIndex++;
                }
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Integer resumeNetworkWaitingJobs(long updatedAt, Q2.a_2 connection) {
        try {
            // Requeues RETRY_WAIT jobs whose last_error begins with one of three fixed Italian
            // message prefixes. Any other error text is left waiting. Because the match is on
            // text, changing those messages elsewhere, for example through
            // replaceInterruptedQueueMessage, changes which jobs this resumes. SQLite's LIKE
            // ignores ASCII case. next_attempt_at 0 makes the resumed jobs due at once.
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = 'QUEUED', next_attempt_at = 0, last_error = NULL, updated_at = ?\n        WHERE state = 'RETRY_WAIT'\n          AND (last_error LIKE 'In attesa della connessione%'\n               OR last_error LIKE 'In attesa del Wi-Fi%'\n               OR last_error LIKE 'Limite dati mobili mensile%')\n        ");
            try {
                statement.c(1, updatedAt);
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Gives every FAILED job a fresh start: it becomes QUEUED, the attempt count returns to 0, it
     * is due at once, and its error and completion time are cleared. It returns the number of rows
     * changed.
     */
    private static Integer retryFailedJobs(long updatedAt, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = 'QUEUED', attempt_count = 0, next_attempt_at = 0,\n            last_error = NULL, completed_at = NULL, updated_at = ?\n        WHERE state = 'FAILED'\n        ");
            try {
                statement.c(1, updatedAt);
                statement.P();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Records upload progress only while the job is RUNNING. For a job in any other state, or for
     * an unknown id, the UPDATE matches nothing and the call still returns normally.
     */
    private static kotlin.Unit updateJobProgress(long uploadedBytes, long updatedAt, String jobId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET uploaded_bytes = ?,\n            updated_at = ?\n        WHERE job_id = ? AND state = 'RUNNING'\n        ");
            try {
                statement.c(1, uploadedBytes);
                statement.c(2, updatedAt);
                if (jobId == null) {
                    statement.e(3);
                } else {
                    statement.p(3, jobId);
                }
                statement.P();
                // No changed-row count is returned, so callers cannot tell whether the progress
                // was stored.
                return G3.o_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Overwrites eight job columns at once, whatever state the job is in. A null startedAt,
     * completedAt or lastError is written as NULL, which clears any earlier value.
     */
    private kotlin.Unit updateJobState(UploadJobState state, int attemptCount, long uploadedBytes, long nextAttemptAt,
            String lastError, Long startedAt, Long completedAt, long updatedAt, String jobId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE upload_jobs\n        SET state = ?,\n            attempt_count = ?,\n            uploaded_bytes = ?,\n            next_attempt_at = ?,\n            last_error = ?,\n            started_at = ?,\n            completed_at = ?,\n            updated_at = ?\n        WHERE job_id = ?\n        ");
            try {
                // The new state goes through the same converter the upsert adapter uses, so the
                // stored text agrees with the literals in the bulk queries.
                String _tmp = mediaTypeConverters.uploadJobStateToString(state);
                if (_tmp == null) {
                    statement.e(1);
                } else {
                    statement.p(1, _tmp);
                }
                statement.c(2, attemptCount);
                statement.c(3, uploadedBytes);
                statement.c(4, nextAttemptAt);
                if (lastError == null) {
                    statement.e(5);
                } else {
                    statement.p(5, lastError);
                }
                if (startedAt == null) {
                    statement.e(6);
                } else {
                    statement.c(6, startedAt);
                }
                if (completedAt == null) {
                    statement.e(7);
                } else {
                    statement.c(7, completedAt);
                }
                statement.c(8, updatedAt);
                if (jobId == null) {
                    statement.e(9);
                } else {
                    statement.p(9, jobId);
                }
                statement.P();
                return G3.o_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Like updateJobProgress, but for parts, and only while the part's state text is 'UPLOADING'.
     * An update to a part in any other state is silently dropped.
     */
    private static kotlin.Unit updatePartProgress(long uploadedBytes, long updatedAt, String partId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE backup_parts\n        SET uploaded_bytes = ?,\n            updated_at = ?\n        WHERE part_id = ? AND state = 'UPLOADING'\n        ");
            try {
                statement.c(1, uploadedBytes);
                statement.c(2, updatedAt);
                if (partId == null) {
                    statement.e(3);
                } else {
                    statement.p(3, partId);
                }
                statement.P();
                return G3.o_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Sets a part's state, byte count and error in one UPDATE with no state filter. A null
     * lastError clears the stored error.
     */
    private kotlin.Unit updatePartState(BackupPartState state, long uploadedBytes, String lastError, long updatedAt,
            String partId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE backup_parts\n        SET state = ?,\n            uploaded_bytes = ?,\n            last_error = ?,\n            updated_at = ?\n        WHERE part_id = ?\n        ");
            try {
                String _tmp = mediaTypeConverters.backupPartStateToString(state);
                if (_tmp == null) {
                    statement.e(1);
                } else {
                    statement.p(1, _tmp);
                }
                statement.c(2, uploadedBytes);
                if (lastError == null) {
                    statement.e(3);
                } else {
                    statement.p(3, lastError);
                }
                statement.c(4, updatedAt);
                if (partId == null) {
                    statement.e(5);
                } else {
                    statement.p(5, partId);
                }
                statement.P();
                return G3.o_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Writes the outcome of a verification for one reference. A null verifiedAt or error clears
     * the matching column, and the row's other columns stay unchanged.
     */
    private kotlin.Unit updateRemoteReferenceVerification(RemoteVerificationState state, Long verifiedAt, String error,
            long updatedAt, String remoteReferenceId, Q2.a_2 connection) {
        try {
            Q2.c_2 statement = connection.e0("\n        UPDATE remote_references\n        SET verification_state = ?,\n            verified_at = ?,\n            verification_error = ?,\n            updated_at = ?\n        WHERE remote_reference_id = ?\n        ");
            try {
                String _tmp = mediaTypeConverters.remoteVerificationStateToString(state);
                if (_tmp == null) {
                    statement.e(1);
                } else {
                    statement.p(1, _tmp);
                }
                if (verifiedAt == null) {
                    statement.e(2);
                } else {
                    statement.c(2, verifiedAt);
                }
                if (error == null) {
                    statement.e(3);
                } else {
                    statement.p(3, error);
                }
                statement.c(4, updatedAt);
                if (remoteReferenceId == null) {
                    statement.e(5);
                } else {
                    statement.p(5, remoteReferenceId);
                }
                statement.P();
                return G3.o_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Goes through the INSERT OR REPLACE adapter and returns the row id. For a rule passed with id
     * 0, that is the id the database assigned.
     */
    private Long upsertFolderRule(FolderRuleEntity rule, Q2.a_2 connection) {
        return __insertAdapterOfFolderRuleEntity.insertAndReturnId(connection, rule);
    }

    /**
     * One id comes back per rule, in list order, through the same INSERT OR REPLACE path as
     * upsertFolderRule.
     */
    private List upsertFolderRules(List rules, Q2.a_2 connection) {
        return __insertAdapterOfFolderRuleEntity.insertAndReturnIdsList(connection, rules);
    }

    /**
     * Room's upsert adapter inserts the job, or updates every column of the existing row with that
     * job_id.
     */
    private kotlin.Unit upsertJob(UploadJobEntity job, Q2.a_2 connection) {
        __upsertAdapterOfUploadJobEntity.upsert(connection, job);
        return G3.o_2.a;
    }

    /**
     * Upserts each job in the list through the same adapter as upsertJob.
     */
    private kotlin.Unit upsertJobs(List jobs, Q2.a_2 connection) {
        __upsertAdapterOfUploadJobEntity.upsert(connection, jobs);
        return G3.o_2.a;
    }

    /**
     * Upserts each part, keyed on part_id. Parts absent from the list are not removed; deleteParts
     * does that separately.
     */
    private kotlin.Unit upsertParts(List parts, Q2.a_2 connection) {
        __upsertAdapterOfBackupPartEntity.upsert(connection, parts);
        return G3.o_2.a;
    }

    /**
     * Inserts a new remote reference or overwrites the existing one with the same
     * remote_reference_id.
     */
    private kotlin.Unit upsertRemoteReference(RemoteReferenceEntity reference, Q2.a_2 connection) {
        __upsertAdapterOfRemoteReferenceEntity.upsert(connection, reference);
        return G3.o_2.a;
    }

    /**
     * Upserts each reference in the list through the same adapter as upsertRemoteReference.
     */
    private kotlin.Unit upsertRemoteReferences(List references, Q2.a_2 connection) {
        __upsertAdapterOfRemoteReferenceEntity.upsert(connection, references);
        return G3.o_2.a;
    }

    public static Integer execCancelUnfinishedJobsForMissingSource(String error, long completedAt, long updatedAt,
            String mediaStableId, Q2.a_2 connection) {
        // Forwards in the same order as the private method, with error first and mediaStableId
        // last.
        return cancelUnfinishedJobsForMissingSource(error, completedAt, updatedAt, mediaStableId, connection);
    }

    public static Integer execDeleteRemoteReferences(String mediaStableId, Q2.a_2 connection) {
        return deleteRemoteReferences(mediaStableId, connection);
    }

    public static kotlin.Unit execUpsertParts(BackupDao_Impl impl, List parts, Q2.a_2 connection) {
        return impl.upsertParts(parts, connection);
    }

    public static kotlin.Unit execUpdateJobProgress(long uploadedBytes, long updatedAt, String jobId,
            Q2.a_2 connection) {
        // The argument order here is (uploadedBytes, updatedAt, jobId), while the public
        // updateJobProgress takes jobId first.
        return updateJobProgress(uploadedBytes, updatedAt, jobId, connection);
    }

    public static kotlin.Unit execDeleteFolderRule(BackupDao_Impl impl, FolderRuleEntity rule, Q2.a_2 connection) {
        // Instance wrapper, because the delete adapter belongs to the DAO instance.
        return impl.deleteFolderRule(rule, connection);
    }

    public static Integer execDeferActiveQueue(long nextAttemptAt, long updatedAt, String error,
            Q2.a_2 connection) {
        // Like execRecoverInterruptedJobs, this wrapper takes (nextAttemptAt, updatedAt, error)
        // and reorders them into the private method's (nextAttemptAt, error, updatedAt).
        return deferActiveQueue(nextAttemptAt, error, updatedAt, connection);
    }

    public static List execGetFailedJobsForSourceReconciliation(BackupDao_Impl impl, int limit, Q2.a_2 connection) {
        // Forwards the limit unchanged; it is widened to long only when bound.
        return impl.getFailedJobsForSourceReconciliation(limit, connection);
    }

    public static UploadJobEntity execGetActiveJobForMedia(BackupDao_Impl impl, String mediaStableId,
            Q2.a_2 connection) {
        return impl.getActiveJobForMedia(mediaStableId, connection);
    }

    public static Long execEarliestDeferredAttempt(long nextAttemptAfter, Q2.a_2 connection) {
        // Returns null when no waiting job is due after the given time, not 0.
        return earliestDeferredAttempt(nextAttemptAfter, connection);
    }

    public static List execObserveRemoteReferences(BackupDao_Impl impl, String mediaStableId, Q2.a_2 connection) {
        return impl.observeRemoteReferences(mediaStableId, connection);
    }

    public static List execGetRemoteReferences(BackupDao_Impl impl, String mediaStableId, Q2.a_2 connection) {
        return impl.getRemoteReferences(mediaStableId, connection);
    }

    public static List execObserveActiveJobs(BackupDao_Impl impl, Q2.a_2 connection) {
        return impl.observeActiveJobs(connection);
    }

    public static UploadJobEntity execNextRunnableJob(BackupDao_Impl impl, long now, Q2.a_2 connection) {
        // Instance wrapper, because mapping the job row back into an entity needs the DAO's
        // converters.
        return impl.nextRunnableJob(now, connection);
    }

    public static kotlin.Unit execUpdatePartState(BackupDao_Impl impl, BackupPartState state, long uploadedBytes,
            String lastError, long updatedAt, String partId, Q2.a_2 connection) {
        return impl.updatePartState(state, uploadedBytes, lastError, updatedAt, partId, connection);
    }

    /**
     * A write path: like every modifying method here, it passes false, true as the two final flags
     * to h3.f_2.Q, while the read methods pass true, false.
     */
    @Override
    public Object cancelUnfinishedJobsForMissingSource(String mediaStableId, String error, long completedAt,
            long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The call object receives error, completedAt, updatedAt and mediaStableId in that order,
        // and a different order from the public parameter list, plus the tag 1.
        return h3.f_2.Q(continuation, new BackupRangeDaoCall(error, completedAt, updatedAt, mediaStableId, 1), db,
                false, true);
    }

    @Override
    public Object deferActiveQueue(long nextAttemptAt, String error, long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new DaoLongStringCall(nextAttemptAt, error, updatedAt, 1), db, false, true);
    }

    @Override
    public Object deleteFolderRule(FolderRuleEntity rule, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new FolderRuleDaoCall(this, rule, 0), db, false, true);
    }

    @Override
    public Object deleteParts(String mediaStableId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new calls.StringCaseCall(mediaStableId, 3), db, false, true);
    }

    @Override
    public Object deleteRemoteReferences(String mediaStableId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new calls.StringCaseCall(mediaStableId, 2), db, false, true);
    }

    @Override
    public Object earliestDeferredAttempt(long nextAttemptAfter, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // A read: it passes true, false, the same pair every query method here uses, unlike the
        // writes above.
        return h3.f_2.Q(continuation, new LongKeyedInvoker(nextAttemptAfter, 3), db, true, false);
    }

    @Override
    public Object getActiveJobForMedia(String mediaStableId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupStringDaoCall(this, mediaStableId, 1), db, true, false);
    }

    @Override
    public Object getActiveJobMediaIds(kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // Uses a MediaFunctionSwitch call object from the backup UI package instead of one of the
        // DAO call types. It is still a read, with the true, false flags.
        return h3.f_2.Q(continuation, new MediaFunctionSwitch(19), db, true, false);
    }

    @Override
    public Object getAllParts(kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupIndexDaoCall(this, 1), db, true, false);
    }

    @Override
    public Object getEnabledFolderRules(kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupIndexDaoCall(this, 2), db, true, false);
    }

    @Override
    public Object getFailedJobsForSourceReconciliation(int limit, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The call object gets the limit and the DAO, because the failed-job query needs the
        // converters to map each row.
        return h3.f_2.Q(continuation, new DaoIntObjectCall(limit, 0, this), db, true, false);
    }

    @Override
    public Object getParts(String mediaStableId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupStringDaoCall(this, mediaStableId, 0), db, true, false);
    }

    @Override
    public Object getRemoteReferences(String mediaStableId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupStringDaoCall(this, mediaStableId, 4), db, true, false);
    }

    /**
     * The SQL is built per call because the IN list needs one placeholder per message id, and the
     * static method then binds account and chat at positions 1 and 2 before the ids.
     */
    @Override
    public Object getStableIdsForRemoteMessages(long destinationAccount, long chatId, List<Long> messageIds,
            kotlin.coroutines.Continuation<? super java.util.List<String>> continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n        SELECT DISTINCT media_stable_id FROM remote_references\n        WHERE telegram_account_id = ?\n          AND chat_id = ?\n          AND message_id IN (");
        // Room's helper appends one placeholder per id, comma-separated, so three ids give
        // "?,?,?". An empty list appends none, leaving IN (), which SQLite accepts and which
        // matches no row.
        StringUtil.appendPlaceholders(builder, messageIds.size());
        // The closing parenthesis completes the IN list. The trailing newline and spaces only
        // match the indentation of the other query texts.
        String sql = builder.append(")").append("\n").append("        ").toString();
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupRangeDaoCall(sql, destinationAccount, chatId, messageIds, 0), db,
                true, false);
    }

    @Override
    public Object getVerifiedRemoteReferencesForAccount(long telegramAccountId, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupLongDaoCall(this, telegramAccountId, 1), db, true, false);
    }

    /**
     * Builds the same kind of sized IN list as getStableIdsForRemoteMessages. The four fixed
     * placeholders come before it: error, updatedAt, account and chat.
     */
    @Override
    public Object invalidateRemoteMessages(long destinationAccount, long chatId, List<Long> messageIds, String error,
            long updatedAt, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n        UPDATE remote_references\n        SET verification_state = 'FAILED',\n            verified_at = NULL,\n            verification_error = ?,\n            updated_at = ?\n        WHERE telegram_account_id = ?\n          AND chat_id = ?\n          AND message_id IN (");
        StringUtil.appendPlaceholders(builder, messageIds.size());
        String sql = builder.append(")").append("\n").append("        ").toString();
        RoomDatabase db = __db;
        // The lambda captures the finished SQL and all arguments, and casts the connection it
        // receives to the Q2.a_2 type the static method expects.
        return h3.f_2.Q(continuation, connection -> execInvalidateRemoteMessages(sql, error, updatedAt,
                destinationAccount, chatId, messageIds, (Q2.a_2) connection), db, false, true);
    }

    @Override
    public Object nextRunnableJob(long now, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupLongDaoCall(this, now, 0), db, true, false);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeActiveJobs() {
        // Only upload_jobs is listed, and it is the single table that observeActiveJobs reads.
        return s_2.x(__db, false, new String[]{"upload_jobs"}, new BackupIndexDaoCall(this, 4));
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeEnabledFolderRules() {
        // Lists folder_rules, the only table the enabled-rule query reads. The call object's tag 0
        // differs from the one used by observeFolderRules.
        return s_2.x(__db, false, new String[]{"folder_rules"}, new BackupIndexDaoCall(this, 0));
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeFolderRules() {
        return s_2.x(__db, false, new String[]{"folder_rules"}, new BackupIndexDaoCall(this, 3));
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeParts(String mediaStableId) {
        // The media id is captured in the call object, so each Flow follows the parts of one item
        // only.
        return s_2.x(__db, false, new String[]{"backup_parts"}, new BackupStringDaoCall(this, mediaStableId, 3));
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeQueueSummary() {
        // The summary Flow lists only upload_jobs, the table the counting query aggregates, and
        // uses a MediaFunctionSwitch call object.
        return s_2.x(__db, false, new String[]{"upload_jobs"}, new MediaFunctionSwitch(18));
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeRemoteReferences(String mediaStableId) {
        // Lists only remote_references, the sole table the per-media reference query reads.
        return s_2.x(__db, false, new String[]{"remote_references"},
                new BackupStringDaoCall(this, mediaStableId, 2));
    }

    @Override
    public Object pruneFinishedJobs(long updatedBefore, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // A write, with false, true. The same LongKeyedInvoker type with different tags also
        // serves retryFailedJobs and resumeNetworkWaitingJobs, so the tag is what tells the calls
        // apart.
        return h3.f_2.Q(continuation, new LongKeyedInvoker(updatedBefore, 0), db, false, true);
    }

    @Override
    public Object recoverInterruptedJobs(long nextAttemptAt, String error, long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The same DaoLongStringCall type as deferActiveQueue and the progress updates, told apart
        // by the tag 3.
        return h3.f_2.Q(continuation, new DaoLongStringCall(nextAttemptAt, error, updatedAt, 3), db, false, true);
    }

    /**
     * Rewrites the error text of waiting jobs. The SQL has two fixed placeholders, newError and
     * updatedAt, followed by one placeholder per old text.
     */
    @Override
    public Object replaceInterruptedQueueMessage(List<String> oldErrors, String newError, long updatedAt,
            kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n        UPDATE upload_jobs\n        SET last_error = ?,\n            updated_at = ?\n        WHERE state IN ('QUEUED', 'RETRY_WAIT')\n          AND last_error IN (");
        // With oldErrors ["a", "b"], this appends "?,?", so the finished list reads IN (?,?) and
        // binds the old texts at positions 3 and 4.
        StringUtil.appendPlaceholders(builder, oldErrors.size());
        String sql = builder.append(")").append("\n").append("        ").toString();
        RoomDatabase db = __db;
        // The lambda hands the built SQL and the original list to the static wrapper, so the list
        // size at build time and at binding time are the same.
        return h3.f_2.Q(continuation, connection -> execReplaceInterruptedQueueMessage(sql, newError, updatedAt,
                oldErrors, (Q2.a_2) connection), db, false, true);
    }

    @Override
    public Object resumeNetworkWaitingJobs(long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // A write with tag 2 of LongKeyedInvoker. Only updatedAt is passed, since the prefixes the
        // query matches are fixed in the SQL.
        return h3.f_2.Q(continuation, new LongKeyedInvoker(updatedAt, 2), db, false, true);
    }

    @Override
    public Object retryFailedJobs(long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new LongKeyedInvoker(updatedAt, 1), db, false, true);
    }

    @Override
    public Object updateJobProgress(String jobId, long uploadedBytes, long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The call object gets (uploadedBytes, updatedAt, jobId), the same order as
        // execUpdateJobProgress, although jobId comes first in this method's own parameters.
        return h3.f_2.Q(continuation, new DaoLongStringCall(uploadedBytes, updatedAt, jobId, 0), db, false, true);
    }

    @Override
    public Object updateJobState(String jobId, UploadJobState state, int attemptCount, long uploadedBytes,
            long nextAttemptAt, String lastError, Long startedAt, Long completedAt, long updatedAt,
            kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The lambda passes the arguments in the private method's order, moving jobId from first
        // to last.
        return h3.f_2.Q(continuation, connection -> execUpdateJobState(this, state, attemptCount, uploadedBytes,
                nextAttemptAt, lastError, startedAt, completedAt, updatedAt, jobId, (Q2.a_2) connection), db,
                false, true);
    }

    @Override
    public Object updatePartProgress(String partId, long uploadedBytes, long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // Same pattern as updateJobProgress, with tag 2, for the part-level progress update.
        return h3.f_2.Q(continuation, new DaoLongStringCall(uploadedBytes, updatedAt, partId, 2), db, false, true);
    }

    @Override
    public Object updatePartState(String partId, BackupPartState state, long uploadedBytes, String lastError,
            long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The lambda moves partId from first to last to match execUpdatePartState.
        return h3.f_2.Q(continuation, connection -> execUpdatePartState(this, state, uploadedBytes, lastError,
                updatedAt, partId, (Q2.a_2) connection), db, false, true);
    }

    @Override
    public Object updateRemoteReferenceVerification(String remoteReferenceId, RemoteVerificationState state,
            Long verifiedAt, String error, long updatedAt, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // The call object gets the DAO, because the private update converts the state through the
        // shared converters.
        return h3.f_2.Q(continuation,
                new DaoUpdateCall(this, state, verifiedAt, error, updatedAt, remoteReferenceId), db, false, true);
    }

    @Override
    public Object upsertFolderRule(FolderRuleEntity rule, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // A write through the INSERT OR REPLACE adapter. Its result is the row id from
        // insertAndReturnId.
        return h3.f_2.Q(continuation, new FolderRuleDaoCall(this, rule, 1), db, false, true);
    }

    @Override
    public Object upsertFolderRules(List<FolderRuleEntity> rules, kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        RoomDatabase db = __db;
        // Returns the list of row ids, one per rule in list order.
        return h3.f_2.Q(continuation, new BackupListDaoCall(this, rules, 2), db, false, true);
    }

    @Override
    public Object upsertJob(UploadJobEntity job, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        // DaoOperationInvoker carries the tag first, here 1 for jobs and 0 for remote references.
        return h3.f_2.Q(continuation, new DaoOperationInvoker(1, this, job), db, false, true);
    }

    @Override
    public Object upsertJobs(List<UploadJobEntity> jobs, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        RoomDatabase db = __db;
        // BackupListDaoCall tags 0 to 3 pick between remote references, jobs, folder rules and
        // parts across these list writes.
        return h3.f_2.Q(continuation, new BackupListDaoCall(this, jobs, 1), db, false, true);
    }

    @Override
    public Object upsertParts(List<BackupPartEntity> parts, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupListDaoCall(this, parts, 3), db, false, true);
    }

    @Override
    public Object upsertRemoteReference(RemoteReferenceEntity reference, kotlin.coroutines.Continuation continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new DaoOperationInvoker(0, this, reference), db, false, true);
    }

    @Override
    public Object upsertRemoteReferences(List<RemoteReferenceEntity> references, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        RoomDatabase db = __db;
        return h3.f_2.Q(continuation, new BackupListDaoCall(this, references, 0), db, false, true);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable leaves
        // unchanged, checked exceptions included. The method never returns normally; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(thrown) so
        // the compiler sees every path end.
        throw (T) thrown;
    }
}
