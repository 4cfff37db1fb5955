/*
 * Exercises MediaDatabase's DAOs on a file-backed database built before each test and closed after
 * it. The areas covered are media rows, the upload queue, backup parts with their remote
 * references, album and folder aggregates, and folder rules feeding the backup policy. seed()
 * writes folder f1 before the media that point to it. The job, part and reference helpers all
 * attach to media id "a", so each test using them seeds "a" first.
 */
package net.lorvalor.media.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaDatabaseTest {
    private lateinit var db: MediaDatabase

    @Before
    fun open() {
        // build() does not open the file; the first DAO call or openHelper access does.
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), MediaDatabase::class.java, "lorvalor_media.db").build()
    }

    @After
    fun close() = db.close()

    /**
     * folderId defaults to f1, the only folder seed() creates.
     */
    private fun media(id: String, folderId: String? = "f1", state: BackupState = BackupState.NOT_BACKED_UP, trashed: Boolean = false) =
        MediaItemEntity(
            stableId = id, originDeviceId = "dev", volumeName = "external_primary", contentUri = "content://media/$id",
            displayName = "$id.jpg", relativePath = "DCIM/Camera", folderId = folderId, mimeType = "image/jpeg",
            mediaKind = MediaKind.PHOTO, sizeBytes = 100, dateAddedAt = 1, dateModifiedAt = 1, isTrashed = trashed,
            backupState = state, createdAt = 1, updatedAt = 1,
        )

    private fun job(id: String, state: UploadJobState, priority: Int = 0, nextAttemptAt: Long = 0, error: String? = null) =
        UploadJobEntity(
            jobId = id, mediaStableId = "a", state = state, trigger = UploadTrigger.MANUAL,
            networkRequirement = NetworkRequirement.WIFI_ONLY, priority = priority, totalBytes = 100,
            nextAttemptAt = nextAttemptAt, lastError = error, createdAt = 1, updatedAt = 1,
        )

    private fun part(id: String, index: Int, state: BackupPartState) = BackupPartEntity(
        partId = id, mediaStableId = "a", multipartId = "mp", partIndex = index, totalParts = 2, byteOffset = 0,
        sizeBytes = 50, sha256 = "0".repeat(64), telegramFileName = "a.jpg.part$index", state = state, createdAt = 1, updatedAt = 1,
    )

    private suspend fun seed(vararg items: MediaItemEntity) {
        db.collectionDao().upsertFolders(listOf(FolderEntity("f1", "external_primary", "DCIM/Camera", "Camera", createdAt = 1, updatedAt = 1)))
        db.mediaDao().upsert(items.toList())
    }

    @Test
    fun createdTablesPassTheSchemaCheck() {
        val connection = androidx.room.util.toSQLiteConnection(db.openHelper.writableDatabase)
        val result = (db as MediaDatabase_Impl).createOpenDelegate().onValidateSchema(connection)
        // The result's expectedFoundMsg is used as the assertion message when validation fails.
        assertTrue(result.expectedFoundMsg, result.isValid)
    }

    @Test
    fun mediaRowsAreWrittenUpdatedAndReadBack() = runBlocking {
        val dao = db.mediaDao()
        seed(media("a"), media("b", trashed = true))
        db.backupDao().upsertParts(listOf(part("p1", 1, BackupPartState.PENDING)))
        // An upsert of an existing row updates it in place, so its parts survive.
        dao.upsert(media("a").copy(displayName = "renamed.jpg"))
        assertEquals("renamed.jpg", dao.getByStableId("a")?.displayName)
        assertEquals(1, db.backupDao().getParts("a").size)
        // Trashed b is hidden by default and returned only with includeHidden.
        assertEquals(listOf("a"), dao.observeFolder("f1").first().map { it.stableId })
        assertEquals(2, dao.observeFolder("f1", includeHidden = true).first().size)

        dao.updateBackupState(stableId = "a", state = BackupState.VERIFIED, error = null, verifiedAt = 5, updatedAt = 6)
        // Passing updatedAt = null leaves updatedAt at localStateAt, 7, as the next check reads;
        // uri = null clears contentUri.
        dao.updateLocalAvailability(stableId = "a", availability = LocalAvailability.REMOTE_ONLY, uri = null, updatedAt = null, localStateAt = 7)
        val a = dao.observeByStableId("a").first()!!
        assertEquals(listOf(BackupState.VERIFIED, 5L, LocalAvailability.REMOTE_ONLY, null, 7L), listOf(a.backupState, a.verifiedAt, a.localAvailability, a.contentUri, a.updatedAt))
        // For verified, remote-only a and trashed, unbacked b, the expected counts are 0 backed
        // up, 1 safe and 0 reclaimable bytes.
        assertEquals(BackupCounts(backedUpCount = 0, safeCount = 1, reclaimableBytes = 0), dao.observeBackupCounts().first())
        assertEquals(1, dao.observeWithBackup("a").first()!!.parts.size)

        dao.deleteByStableIds(listOf("a", "b"))
        assertNull(dao.getByStableId("a"))
        assertTrue(dao.getAllActive().isEmpty())
    }

    @Test
    fun uploadQueueRunsDueJobsByPriorityAndSummarizes() = runBlocking {
        val dao = db.backupDao()
        seed(media("a"))
        // due is runnable at once with priority 0; later has priority 5 but is not due before
        // 1000; run is already RUNNING.
        dao.upsertJobs(listOf(job("due", UploadJobState.QUEUED), job("later", UploadJobState.QUEUED, priority = 5, nextAttemptAt = 1_000), job("run", UploadJobState.RUNNING)))
        dao.upsertJob(job("wifi", UploadJobState.RETRY_WAIT, nextAttemptAt = 5_000, error = "In attesa del Wi-Fi"))
        dao.upsertJob(job("failed", UploadJobState.FAILED))

        // At 500 later is not yet due, so due is chosen despite its lower priority.
        assertEquals("due", dao.nextRunnableJob(now = 500)?.jobId)
        // At 2000 both queued jobs are due and later wins on priority.
        assertEquals("later", dao.nextRunnableJob(now = 2_000)?.jobId)
        // The only attempt scheduled after 2000 is wifi's at 5000.
        assertEquals(5_000L, dao.earliestDeferredAttempt(nextAttemptAfter = 2_000))
        // active counts run; waiting counts due, later and wifi; failed counts failed.
        assertEquals(UploadQueueSummary(active = 1, waiting = 3, failed = 1, total = 5), dao.observeQueueSummary().first())

        // Progress is taken only by a RUNNING job.
        dao.updateJobProgress(jobId = "run", uploadedBytes = 40, updatedAt = 2)
        // due is QUEUED, so this update is ignored and it stays at 0 bytes.
        dao.updateJobProgress(jobId = "due", uploadedBytes = 40, updatedAt = 2)
        val uploaded = dao.observeActiveJobs().first().associate { it.jobId to it.uploadedBytes }
        assertEquals(listOf(40L, 0L), listOf(uploaded["run"], uploaded["due"]))

        // Network-waiting jobs are released by their message; a retried FAILED job starts over.
        dao.resumeNetworkWaitingJobs(3)
        dao.retryFailedJobs(3)
        // Retrying moves failed into waiting, 3 + 1 = 4, leaving failed at 0.
        assertEquals(UploadQueueSummary(active = 1, waiting = 4, failed = 0, total = 5), dao.observeQueueSummary().first())

        dao.cancelUnfinishedJobsForMissingSource(stableId = "a", message = "File locale non più disponibile", now = 9, scheduledAt = 9)
        // Every job belongs to media a, so no active job remains for it.
        assertNull(dao.getActiveJobForMedia("a"))
        dao.pruneFinishedJobs(10)
        // The empty default summary means the prune with cutoff 10 removed all five rows.
        assertEquals(UploadQueueSummary(), dao.observeQueueSummary().first())
    }

    @Test
    fun partsAndRemoteReferencesTrackUploadAndVerification() = runBlocking {
        val dao = db.backupDao()
        seed(media("a"))
        dao.upsertParts(listOf(part("p1", 1, BackupPartState.UPLOADING), part("p2", 2, BackupPartState.PENDING)))
        dao.updatePartProgress(partId = "p1", uploadedBytes = 30, updatedAt = 2)
        // p2 is PENDING, so its progress update is ignored; only UPLOADING p1 takes the 30 bytes.
        dao.updatePartProgress(partId = "p2", uploadedBytes = 30, updatedAt = 2)
        // Marking p2 VERIFIED sets its uploaded bytes to uploadedSizeBytes, 50, as read below.
        dao.updatePartState(partId = "p2", state = BackupPartState.VERIFIED, uploadedSizeBytes = 50, message = null, timestamp = 3)
        assertEquals(listOf(30L to BackupPartState.UPLOADING, 50L to BackupPartState.VERIFIED), dao.getAllParts().map { it.uploadedBytes to it.state })

        dao.upsertRemoteReferences(listOf(reference("r1", "p1", 10), reference("r2", "p2", 11)))
        dao.updateRemoteReferenceVerification(remoteReferenceId = "r1", state = RemoteVerificationState.VERIFIED, verifiedAt = 4, verificationError = null, timestamp = 4)
        // Only r1 was marked VERIFIED, so r2 under the same account is left out.
        assertEquals(listOf("r1"), dao.getVerifiedRemoteReferencesForAccount(7).map { it.remoteReferenceId })
        // Message 12 has no reference and the two matches share media a, so one id comes back.
        assertEquals(listOf("a"), dao.getStableIdsForRemoteMessages(7, 1, listOf(10L, 11L, 12L)))

        dao.invalidateRemoteMessages(7, 1, listOf(10L), "Messaggio eliminato", 5)
        val r1 = dao.observeRemoteReferences("a").first().first { it.remoteReferenceId == "r1" }
        // Invalidation sets FAILED, clears verifiedAt and stores the given message.
        assertEquals(listOf(RemoteVerificationState.FAILED, null, "Messaggio eliminato"), listOf(r1.verificationState, r1.verifiedAt, r1.verificationError))

        // Deleting a part cascades to its references.
        dao.deleteParts("a")
        assertTrue(dao.getRemoteReferences("a").isEmpty())
    }

    private fun reference(id: String, partId: String, messageId: Long) = RemoteReferenceEntity(
        remoteReferenceId = id, mediaStableId = "a", partId = partId, telegramAccountId = 7, chatId = 1, messageId = messageId,
        telegramFileName = "a.jpg", caption = "Stable-ID: a", sizeBytes = 50, sha256 = "0".repeat(64), messageDate = 1,
        createdAt = 1, updatedAt = 1,
    )

    @Test
    fun albumAndFolderAggregatesCountTheirUntrashedMedia() = runBlocking {
        val dao = db.collectionDao()
        seed(media("a", state = BackupState.VERIFIED), media("b", state = BackupState.ERROR), media("c", state = BackupState.VERIFIED, trashed = true))
        dao.upsertAlbums(listOf(album("trip", "Viaggio"), album("empty", "Vuoto")))
        dao.upsertAlbumMemberships(listOf(AlbumMediaCrossRef("trip", "a", sortOrder = 2), AlbumMediaCrossRef("trip", "b", sortOrder = 1), AlbumMediaCrossRef("trip", "c", sortOrder = 3)))

        val folder = dao.observeFolderBackupAggregates().first().single()
        // Trashed c is left out, so only a (VERIFIED) and b (ERROR) are counted, which derives
        // PARTIAL.
        assertEquals(FolderBackupAggregate("f1", "Camera", "DCIM/Camera", 2, 1, 0, 1), folder)
        assertEquals(CollectionBackupState.PARTIAL, folder.derivedState())
        val albums = dao.observeAlbumBackupAggregates().first().associateBy { it.albumId }
        // The cover Uri is a's, though b has the lower sortOrder.
        assertEquals(AlbumBackupAggregate("trip", "Viaggio", "content://media/a", 2, 1, 0, 1), albums["trip"])
        // An album with no members derives EMPTY.
        assertEquals(CollectionBackupState.EMPTY, albums.getValue("empty").derivedState())

        // Unlike the aggregates, the album's media list includes trashed c.
        assertEquals(3, dao.observeAlbumWithMedia("trip").first()!!.media.size)
        assertEquals(listOf("Viaggio"), dao.getAlbumNamesForMedia("a"))
        dao.clearAlbum("trip")
        // clearAlbum removes the memberships, so a is no longer in any album.
        assertTrue(dao.getAlbumIdsForMedia("a").isEmpty())
    }

    private fun album(id: String, name: String) =
        AlbumEntity(id, name, AlbumSource.MEDIA_STORE, sourceKey = id, createdAt = 1, updatedAt = 1)

    @Test
    fun enabledFolderRulesFeedThePolicy() = runBlocking {
        val dao = db.backupDao()
        val id = dao.upsertFolderRule(FolderRuleEntity(normalizedPath = "WhatsApp/Media", action = FolderRuleAction.EXCLUDE, createdAt = 1, updatedAt = 1))
        // Disabled, so getEnabledFolderRules leaves it out.
        dao.upsertFolderRule(FolderRuleEntity(normalizedPath = "DCIM", action = FolderRuleAction.INCLUDE, enabled = false, createdAt = 1, updatedAt = 1))
        // upsertFolderRule returns the row id, positive for a new row.
        assertTrue(id > 0)
        val policy = BackupPolicyConfig(backupEverything = true).withFolderRules(dao.getEnabledFolderRules())
        val decision = BackupPolicyEvaluator.evaluate(policy, BackupCandidate(MediaKind.PHOTO, 10, "WhatsApp/Media/Images"), BackupPolicyContext(NetworkType.WIFI, UploadTrigger.MANUAL))
        // The EXCLUDE rule on WhatsApp/Media also covers its Images subfolder.
        assertEquals(BackupEligibilityReason.EXCLUDED_FOLDER, decision.reason)
    }
}
