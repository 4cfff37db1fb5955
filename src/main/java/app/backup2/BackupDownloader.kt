/*
 * Keeps the phone's media index and the Saved Messages backups in step through MediaDatabase's
 * DAOs and the TdlibGateway. A scan writes items, folders and MediaStore albums under hashed
 * stable ids. enqueueEligibleMedia turns available, eligible items into upload jobs, and
 * dispatchJobs drains them one by one through the shared upload-rate window, sending each item's
 * parts with a caption and recording a reference per part. rebuildGroups goes the other way,
 * rebuilding items, parts and references from the captions found in Saved Messages. Restoring,
 * opening and streaming read those references back, and deleting a local copy requires
 * isBackupVerified to pass.
 */
package app.backup2

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.backup3.BackupManager
import app.backup3.MediaSettings
import app.media.isCompleteMultipart
import app.media.matchesRemoteReference
import app.media.parseFloodWaitMillis
import app.media.selectBestPartsByIndex
import app.media.content.ContentManager
import app.media.content.MediaContentHelper
import app.media.content.TaskQueue
import app.media.thumbnail.ByteArrayThumbnailTask
import app.media.thumbnail.MediaCache
import app.media.thumbnail.UriThumbnailTask
import app.media.ui.RetryBackoff
import app.media2.MediaCollector
import app.media2.MediaFile
import app.media2.MediaKind2
import app.media2.MediaSaver
import app.media2.MediaStoreScanner
import app.backup2.batch.RequiresApproval as BatchApproval
import app.remote.RemoteMediaEntry
import app.telegram.RemoteMediaMessage
import app.telegram.TdlibGateway
import docs.DocumentTreeFile
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import net.lorvalor.media.data.AlbumEntity
import net.lorvalor.media.data.AlbumMediaCrossRef
import net.lorvalor.media.data.AlbumSource
import net.lorvalor.media.data.BackupCandidate
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.BackupPartState
import net.lorvalor.media.data.BackupPolicyConfig
import net.lorvalor.media.data.BackupPolicyContext
import net.lorvalor.media.data.BackupPolicyEvaluator
import net.lorvalor.media.data.BackupRunMode
import net.lorvalor.media.data.BackupSourceCategory
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.FolderEntity
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.LorvalorCaptionCodec
import net.lorvalor.media.data.MediaCaptionMetadata
import net.lorvalor.media.data.MediaDatabase
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind
import net.lorvalor.media.data.MediaMultipartMetadata
import net.lorvalor.media.data.NetworkRequirement
import net.lorvalor.media.data.RemoteReferenceEntity
import net.lorvalor.media.data.RemoteVerificationState
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadJobEntity
import net.lorvalor.media.data.UploadJobState
import net.lorvalor.media.data.UploadTrigger

/**
 * The media repository: scans the device into media_items, queues and uploads backups to Saved
 * Messages, rebuilds the library from their captions, restores and streams remote copies and frees
 * local space once a copy is verified. Callers also know it as BackupRepository2, mediaSyncer,
 * mediaRepository, backupServer and repository.
 */
class BackupDownloader(
    @JvmField val context: Context,
    val database: MediaDatabase,
    val accountStore: BackupManager,
    val scanner: MediaStoreScanner,
    transferQueue: TaskQueue,
    val fileIndex: MediaCache,
    progressQueue: TaskQueue,
    jobQueue: TaskQueue,
    val telegramClient: TdlibGateway,
    val appContext: AppContext,
) {
    /**
     * These getters call the database on every access rather than keeping a DAO. dao is the same
     * object as backupDao, and thumbnailCache is fileIndex.
     */
    val mediaDao get() = database.mediaDao()
    val allMedia get() = mediaDao.observeMedia()
    val backupDao get() = database.backupDao()
    val collectionDao get() = database.collectionDao()
    val dao get() = backupDao
    val thumbnailCache get() = fileIndex

    /** Telegram takes documents up to 2 GB; each part stays below that. */
    internal var partSizeBytes = 1_900_000_000L

    // ---- Scan ----------------------------------------------------------------------------------

    suspend fun syncLibrary(): ScanSummary = withContext(Dispatchers.IO) {
        // The settings are read once, so a change made while the scan runs is not seen until the
        // next scan.
        val settings = accountStore.settings.first()
        val now = System.currentTimeMillis()
        // MediaStore files are collected under the "mediastore" tag and documents-folder files
        // under "saf", and the walk later tells them apart by whether a file has a MediaStore id.
        val mediaStore = MediaCollector.collect(scanner, "mediastore")
        val saf = mutableListOf<MediaFile>()
        // One helper serves every tree. Each walk appends into the same saf list.
        val helper = MediaContentHelper(context, 4)
        // Each persisted tree URI is walked in turn. With none, only MediaStore files are indexed.
        settings.safTreeUris.forEach { tree ->
            // The walk starts at the tree's root document, as DocumentFile.fromTreeUri does: a bare tree URI names no document.
            val root = Uri.parse(tree)
            helper.collectFiles("saf", DocumentTreeFile(context, DocumentsContract.buildDocumentUriUsingTree(root, DocumentsContract.getTreeDocumentId(root))), "", 0, saf)
        }
        (mediaStore + saf).forEach { indexFile(it, settings.deviceId, now) }
        // The counts are files found, not rows changed. A file matched to a restored row still
        // counts. For example, 120 MediaStore files and 5 documents give ScanSummary(125, 120, 5).
        ScanSummary(mediaStore.size + saf.size, mediaStore.size, saf.size)
    }

    /**
     * Writes or refreshes one media row, its folder and, for MediaStore files, its album, and
     * returns the row's stable id. syncLibrary and indexDocuments both go through here.
     */
    private suspend fun indexFile(file: MediaFile, deviceId: String, now: Long): String {
        // The id is the first 32 hex characters of the SHA-256 of the device id and the file's
        // relative key. The same file on the same device gets the same id on every scan, so the
        // upsert replaces its row; the same path on another device gets a different id.
        val stableId = "$deviceId|${file.relativeKey}".sha256Hex().take(32)
        // Trailing slashes are trimmed, so "DCIM/Camera/" and "DCIM/Camera" map to one folder id.
        val folderPath = file.relativePathSafe.trimEnd('/')
        // The folder id hashes the volume and the path, so the same path on two volumes makes two
        // folders.
        val folderId = "folder|${file.volumeName}|$folderPath".sha256Hex().take(32)
        // The folder row is upserted once per file, which refreshes its lastScannedAt on every
        // scan.
        collectionDao.upsertFolders(
            listOf(FolderEntity(folderId, file.volumeName, folderPath, file.bucketName, lastScannedAt = now, createdAt = now, updatedAt = now)),
        )
        // The existing row supplies createdAt and, when the file is unchanged, the backup fields
        // kept below.
        val existing = mediaDao.getByStableId(stableId)
        // A photo or video that restoreFromRemoteBackup wrote back is already its item: that row holds the URI the
        // save gave it, on the primary volume, where the scan names the whole external volume.
        val saved = file.uri.buildUpon().path((listOf(MediaStore.VOLUME_EXTERNAL_PRIMARY) + file.uri.pathSegments.drop(1)).joinToString("/")).build()
        // This applies only when no row exists under the scanned id and the file came from
        // MediaStore. The URI's first path segment is swapped for VOLUME_EXTERNAL_PRIMARY, so
        // .../external/images/media/42 becomes .../external_primary/images/media/42. If a restored
        // row holds that URI, its id is returned and the row is left untouched.
        if (existing == null && file.mediaId != null) mediaDao.getByLocalUri(saved.toString())?.let { return it.stableId }
        // Only photos and videos keep their kind; every other scanner kind is indexed as a generic
        // file.
        val kind = when (file.kind) {
            MediaKind2.PHOTO -> MediaKind.PHOTO
            MediaKind2.VIDEO -> MediaKind.VIDEO
            else -> MediaKind.FILE
        }
        // The same URI string goes into contentUri for MediaStore files and into documentUri for
        // documents, never into both.
        val uri = file.uri.toString()
        // A width, height or duration of zero or less is stored as null. The taken time fills both
        // dateTakenAt and dateAddedAt, and a name without a dot gets an empty extension.
        val scanned = MediaItemEntity(
            stableId = stableId,
            originDeviceId = deviceId,
            mediaStoreId = file.mediaId,
            volumeName = file.volumeName,
            contentUri = uri.takeIf { file.mediaId != null },
            documentUri = uri.takeIf { file.mediaId == null },
            displayName = file.name,
            relativePath = folderPath,
            folderId = folderId,
            mimeType = file.mimeType,
            extension = file.name.substringAfterLast('.', ""),
            mediaKind = kind,
            sizeBytes = file.sizeBytes,
            width = file.width.takeIf { it > 0 },
            height = file.height.takeIf { it > 0 },
            durationMs = file.durationMs.takeIf { it > 0 },
            dateTakenAt = file.takenAtMs,
            dateAddedAt = file.takenAtMs,
            dateModifiedAt = file.lastModifiedMs,
            lastSeenAt = now,
            createdAt = existing?.createdAt ?: now,
            updatedAt = now,
        )
        // A known item keeps its hash and backup state unless its bytes changed.
        val unchanged = existing != null && existing.sizeBytes == file.sizeBytes && existing.dateModifiedAt == file.lastModifiedMs
        // An unchanged file keeps its hash, backup state, error, verification time and thumbnail.
        // A file whose size or modification time differs is written without them, so an earlier
        // verification no longer counts for the new bytes.
        mediaDao.upsert(
            if (existing != null && unchanged) {
                scanned.copy(sha256 = existing.sha256, backupState = existing.backupState, backupError = existing.backupError, verifiedAt = existing.verifiedAt, thumbnailCachePath = existing.thumbnailCachePath)
            } else {
                scanned
            },
        )
        // Only MediaStore files with a non-blank bucket name join an album. Documents never do.
        if (file.mediaId != null && file.bucketName.isNotBlank()) {
            // The album id hashes the volume and the bucket name, not the path, so two folders
            // with the same bucket name on one volume share an album.
            val albumId = "album|${file.volumeName}|${file.bucketName}".sha256Hex().take(32)
            // The album row is upserted again for each of its files, with this file's stable id
            // and scan time.
            collectionDao.upsertAlbums(listOf(AlbumEntity(albumId, file.bucketName, AlbumSource.MEDIA_STORE, file.bucketName, folderPath, stableId, now, now)))
            // The membership links the album to this item with the file's taken time.
            collectionDao.upsertAlbumMemberships(listOf(AlbumMediaCrossRef(albumId, stableId, file.takenAtMs)))
        }
        return stableId
    }

    /** Indexes picked documents as the documents-folder walk indexes each of its files; returns their stable ids. */
    suspend fun indexDocuments(uris: List<Uri>): List<String> = withContext(Dispatchers.IO) {
        // Each picked URI gets its own helper and is walked as the root of a document tree, so a
        // picked folder adds all the files under it.
        val files = mutableListOf<MediaFile>()
        uris.forEach { MediaContentHelper(context, 4).collectFiles("saf", DocumentTreeFile(context, it), "", 0, files) }
        val deviceId = accountStore.settings.first().deviceId
        // All files of one call share a single timestamp. The ids come back in walk order and
        // include ids of restored rows that indexFile matched.
        val now = System.currentTimeMillis()
        files.map { indexFile(it, deviceId, now) }
    }

    // ---- Queue ---------------------------------------------------------------------------------

    suspend fun enqueueEligibleMedia(trigger: UploadTrigger): QueueSummary {
        val settings = accountStore.settings.first()
        // Enabled folder rules from the database are added to the policy built from the settings.
        val policy = settings.toPolicy().withFolderRules(backupDao.getEnabledFolderRules())
        // The network type is read once for the whole pass, so a network change midway does not
        // alter the decisions already made.
        val policyContext = BackupPolicyContext(MediaContentHelper(context, 4).getNetworkType(), trigger)
        val now = System.currentTimeMillis()
        var queued = 0
        var skipped = 0
        // Items are checked one by one; each check may query the job and album tables.
        for (item in mediaDao.getAllActive()) {
            // Items whose local copy is not available, such as remote-only ones, are never queued
            // and are not counted.
            if (item.localAvailability != LocalAvailability.AVAILABLE) continue
            // Verified items and items with an active job are passed over without counting as
            // skipped. skipped counts only policy rejections: out of 10 items, 2 verified and 3
            // rejected, with the other 5 eligible, give QueueSummary(5, 3).
            if (item.backupState == BackupState.VERIFIED || backupDao.getActiveJobForMedia(item.stableId) != null) continue
            // The policy sees the kind, the size, the relative path and the set of the item's
            // album ids.
            val candidate = BackupCandidate(item.mediaKind, item.sizeBytes, item.relativePath, collectionDao.getAlbumIdsForMedia(item.stableId).toSet())
            if (!BackupPolicyEvaluator.evaluate(policy, candidate, policyContext).eligible) {
                skipped++
                continue
            }
            // Each queued job carries the policy's network requirement, fixed at the time it is
            // queued.
            queueJob(item, trigger, policy.networkRequirement, now)
            queued++
        }
        return QueueSummary(queued, skipped)
    }

    /**
     * Every job gets a random UUID, so queueing again adds a new row instead of overwriting an old
     * one. The item is marked QUEUED, and its error and verification time are cleared.
     */
    private suspend fun queueJob(item: MediaItemEntity, trigger: UploadTrigger, network: NetworkRequirement, now: Long) {
        backupDao.upsertJob(
            UploadJobEntity(
                jobId = UUID.randomUUID().toString(),
                mediaStableId = item.stableId,
                trigger = trigger,
                networkRequirement = network,
                totalBytes = item.sizeBytes,
                createdAt = now,
                updatedAt = now,
            ),
        )
        mediaDao.updateBackupState(stableId = item.stableId, state = BackupState.QUEUED, error = null, verifiedAt = null, updatedAt = now)
    }

    /** Queues this one media row, whatever the type and source settings say; false when it is remote-only, verified or queued already. */
    suspend fun enqueueMediaById(stableId: String, trigger: UploadTrigger): Boolean {
        // An unknown id throws IllegalStateException, while the other refusals below return false.
        val item = mediaDao.getByStableId(stableId) ?: error("Elemento non trovato")
        if (item.localAvailability != LocalAvailability.AVAILABLE) return false
        if (item.backupState == BackupState.VERIFIED || backupDao.getActiveJobForMedia(stableId) != null) return false
        // Only the network requirement is taken from the policy: kinds, sources, thresholds and
        // album filters are not checked here.
        queueJob(item, trigger, accountStore.settings.first().toPolicy().networkRequirement, System.currentTimeMillis())
        return true
    }

    /**
     * Each setting flag adds its kind or source to the sets. A size threshold applies only while
     * its switch is on; with photoThresholdEnabled false, minimumPhotoBytes is null whatever
     * photoMinBytes holds.
     */
    private fun MediaSettings.toPolicy() = BackupPolicyConfig(
        backupEverything = backupEverything,
        selectedKinds = buildSet {
            if (backupPhotos) add(MediaKind.PHOTO)
            if (backupVideos) add(MediaKind.VIDEO)
            if (backupFiles) add(MediaKind.FILE)
        },
        selectedSources = buildSet {
            if (backupCamera) add(BackupSourceCategory.CAMERA)
            if (backupWhatsApp) add(BackupSourceCategory.WHATSAPP)
            if (backupTelegram) add(BackupSourceCategory.TELEGRAM)
            if (backupOtherMedia) add(BackupSourceCategory.OTHER_MEDIA)
            if (backupGenericFiles) add(BackupSourceCategory.GENERIC_FILES)
        },
        minimumPhotoBytes = photoMinBytes.takeIf { photoThresholdEnabled },
        minimumVideoBytes = videoMinBytes.takeIf { videoThresholdEnabled },
        minimumFileBytes = fileMinBytes.takeIf { fileThresholdEnabled },
        includedAlbumIds = includedAlbumIds,
        excludedAlbumIds = excludedAlbumIds,
        networkRequirement = if (wifiOnly) NetworkRequirement.WIFI_ONLY else NetworkRequirement.ANY_CONNECTED,
        runMode = if (automaticBackup) BackupRunMode.AUTOMATIC else BackupRunMode.MANUAL_ONLY,
    )

    // ---- Upload --------------------------------------------------------------------------------

    /** The uploads started in the current window, the window's reset and a flood wait's end, as the queue card shows them. */
    val uploadRate = MutableStateFlow(TelegramUploadRateState())

    /** The drains running now (a worker's, the user-initiated job's): stopping transfers cancels them. */
    private val drains: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    /**
     * The scope's own job is registered in drains so that cancelDrains can cancel this drain. It
     * is removed in finally, on a normal end, a failure or a cancellation alike.
     */
    internal suspend fun dispatchJobs(limit: Int): QueueRunSummary = coroutineScope {
        val drain = coroutineContext.job.also { drains += it }
        var completed = 0
        var failed = 0
        try {
            // At most limit jobs run, and a limit of 0 or less runs none. The loop ends early when
            // no job is runnable.
            for (run in 1..limit) {
                // The next job is asked for on each round, so jobs queued while the drain runs can
                // still be picked up.
                val job = backupDao.nextRunnableJob(System.currentTimeMillis()) ?: break
                // The slot is taken before each job, so the start limit counts starts from every
                // drain at once.
                awaitUploadSlot()
                // false covers a vanished source as well as a failed attempt, whether or not it
                // will be retried.
                if (runJob(job)) completed++ else failed++
            }
        } finally {
            drains -= drain
        }
        // For example, a limit of 5 with three runnable jobs, two of which succeed, breaks on the
        // fourth round and returns summary(2, 1).
        summary(completed, failed)
    }

    /** Counts an upload start; when the window is full, or a flood wait runs, it first waits for them to end. */
    private suspend fun awaitUploadSlot() {
        // The loop retries until a slot is taken with compareAndSet, because several drains can
        // race for the same window.
        while (true) {
            val now = System.currentTimeMillis()
            val current = uploadRate.value
            // Once now passes windowResetAtMillis, the count drops to 0 and a new window ends at
            // now plus windowMillis. The reset is stored only together with the counted start.
            val rate = current.let { if (now >= it.windowResetAtMillis) it.copy(startedInWindow = 0, windowResetAtMillis = now + it.windowMillis) else it }
            // The wait ends at the later of the flood pause's end and, when the window is full,
            // the window's end. For example, with 20 starts allowed, 20 made and the window
            // resetting in 30 s, resumeAt is 30 s ahead.
            val resumeAt = maxOf(rate.floodPausedUntilMillis, if (rate.startedInWindow >= rate.maxStartsPerWindow) rate.windowResetAtMillis else 0L)
            if (resumeAt <= now) {
                // The set succeeds only if the state still equals the value read at the top.
                // Otherwise another caller changed it and the loop computes again.
                if (uploadRate.compareAndSet(current, rate.copy(startedInWindow = rate.startedInWindow + 1))) return
                continue
            }
            // The delay can be cancelled, so cancelDrains also ends a drain that is waiting for a
            // slot.
            delay(resumeAt - now)
        }
    }

    /** A Telegram flood wait pauses the whole queue until it ends; returns its length, or null for any other error. */
    internal suspend fun pauseForFloodWait(error: Throwable, now: Long): Long? {
        // Errors that are not flood waits return null and change nothing.
        val wait = parseFloodWaitMillis(error) ?: return null
        // The in-memory pause stops new starts in every drain until the wait ends.
        uploadRate.update { it.copy(floodPausedUntilMillis = now + wait) }
        // The active jobs in the database are deferred to the same moment, with the error's
        // message or "FLOOD_WAIT" as the reason.
        backupDao.deferActiveQueue(now + wait, error.message ?: "FLOOD_WAIT", now)
        return wait
    }

    /** Cancels the running drains and waits for them to end, so that stopping leaves their jobs queued. */
    suspend fun cancelDrains() = drains.forEach { it.cancelAndJoin() }

    /**
     * hasMore reports whether another job is runnable now, and the earliest deferred attempt tells
     * the caller when to try again.
     */
    private suspend fun summary(completed: Int, failed: Int): QueueRunSummary {
        val now = System.currentTimeMillis()
        return QueueRunSummary(completed, failed, backupDao.nextRunnableJob(now) != null, backupDao.earliestDeferredAttempt(now))
    }

    suspend fun startUploads(trigger: UploadTrigger): QueueSummary = enqueueEligibleMedia(trigger)

    internal suspend fun doQueuedBackups(limit: Int): QueueRunSummary = dispatchJobs(limit)

    /** Drops finished and cancelled jobs older than a week. */
    suspend fun deleteUnneededBackups() = backupDao.pruneFinishedJobs(System.currentTimeMillis() - 7 * 24 * 3_600_000L)

    /** Checks the queued sources and reconciles the ones that vanished. */
    suspend fun updateBackupStates() {
        // Only items with an active job are checked. A job whose media row is missing is passed
        // over.
        for (stableId in backupDao.getActiveJobMediaIds()) {
            val media = mediaDao.getByStableId(stableId) ?: continue
            // A vanished source is reconciled with the item's stored size, at the current time.
            if (!sourceExists(media)) ReconcileBackupState(this, stableId, media.sizeBytes, System.currentTimeMillis()).run()
        }
    }

    /** Puts jobs that a killed process left RUNNING back in the queue; returns how many. */
    suspend fun resumeInterruptedUploads(): Int {
        // Only RUNNING jobs are reset, each keeping its attempt count and uploaded bytes, so a job
        // killed during attempt 2 is still on attempt 2.
        var count = 0
        for (stableId in backupDao.getActiveJobMediaIds()) {
            val job = backupDao.getActiveJobForMedia(stableId) ?: continue
            if (job.state != UploadJobState.RUNNING) continue
            resetInterruptedJob(job, job.attemptCount, job.uploadedBytes, System.currentTimeMillis(), job.createdAt)
            count++
        }
        return count
    }

    private suspend fun sourceExists(media: MediaItemEntity): Boolean {
        // The MediaStore URI is preferred. With neither URI stored, the source counts as missing.
        val uri = (media.contentUri ?: media.documentUri)?.let(Uri::parse) ?: return false
        // The lookup runs on the IO dispatcher through UriExistsCheck.
        return runOnIo(UriExistsCheck(this, uri, null)) as Boolean
    }

    /**
     * Runs one job: it checks the source, marks the job RUNNING, uploads and verifies, and records
     * success, a retry or a final failure. It returns true only on success.
     */
    private suspend fun runJob(job: UploadJobEntity): Boolean {
        val now = System.currentTimeMillis()
        val media = mediaDao.getByStableId(job.mediaStableId)
        // A missing row or a vanished source is reconciled and reported as a failure, without
        // spending an attempt.
        if (media == null || !sourceExists(media)) {
            ReconcileBackupState(this, job.mediaStableId, media?.sizeBytes ?: 0L, now).run()
            return false
        }
        // The attempt is counted before the upload starts, and the job is stored as RUNNING so
        // that resumeInterruptedUploads finds it if the process dies.
        val attempt = job.attemptCount + 1
        backupDao.updateJobState(job.jobId, UploadJobState.RUNNING, attempt, 0L, 0L, null, now, null, now)
        mediaDao.updateBackupState(stableId = media.stableId, state = BackupState.UPLOADING, error = null, verifiedAt = null, updatedAt = now)
        // References are collected as the parts are sent, so a failure can mark those already
        // uploaded.
        val references = mutableListOf<RemoteReferenceEntity>()
        return try {
            val uploaded = upload(media, job, references)
            val verifiedAt = System.currentTimeMillis()
            // References and parts are marked verified before the job is COMPLETED with the item's
            // full size.
            MarkBackupVerified(references, uploaded, this, media, verifiedAt).run()
            backupDao.updateJobState(job.jobId, UploadJobState.COMPLETED, attempt, media.sizeBytes, 0L, null, now, verifiedAt, verifiedAt)
            true
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Throwable) {
            // An error without a message is recorded under its class name.
            val message = error.message ?: error.javaClass.simpleName
            val failedAt = System.currentTimeMillis()
            MarkRemoteReferencesFailed(references, this, media, message, failedAt).run()
            // Retries back off, or wait as long as a Telegram rate limit asks; the last attempt leaves the job FAILED.
            val retry = attempt < job.maxAttempts
            // RETRY_WAIT while attempts remain, FAILED on the last one.
            val state = if (retry) UploadJobState.RETRY_WAIT else UploadJobState.FAILED
            // Every failure is checked for a flood wait, including the last attempt, so the queue
            // is paused even when this job gives up.
            val floodWait = pauseForFloodWait(error, failedAt)
            // For example, attempt 2 of 5 with no flood wait retries at failedAt +
            // retryDelayMillis(2), and a 30 s flood wait gives failedAt + 30 000. A FAILED job
            // gets 0.
            val next = if (retry) failedAt + (floodWait ?: RetryBackoff.retryDelayMillis(attempt)) else 0L
            backupDao.updateJobState(job.jobId, state, attempt, 0L, next, message, now, failedAt, failedAt)
            false
        }
    }

    /** Plans the parts, uploads each with its caption and records a reference per part. */
    private suspend fun upload(media: MediaItemEntity, job: UploadJobEntity, references: MutableList<RemoteReferenceEntity>): List<BackupPartEntity> {
        // The settings supply the device id and name written into each caption.
        val settings = accountStore.settings.first()
        // The upload reads the MediaStore URI when there is one, otherwise the document URI.
        val uri = Uri.parse(media.contentUri ?: media.documentUri)
        // The plan, built on the IO dispatcher, supplies the whole-file SHA-256, the multipart id
        // and, for each part, its index, offset, size, hash and Telegram file name. Parts are at
        // most partSizeBytes long.
        val plan = withContext(Dispatchers.IO) {
            buildStreamDescriptor(this, media.stableId, media.sizeBytes, partSizeBytes, appContext, uri, LorvalorCaptionCodec.sanitizeFileName(media.displayName))
        }
        // The hash is stored before any part is sent, so the row keeps it even if the upload fails
        // later.
        val hashed = media.copy(sha256 = plan.sha256)
        mediaDao.upsert(hashed)
        val now = System.currentTimeMillis()
        // The item's thumbnail (filesDir/gallery-thumbnails) is recorded, so its tile shows it once the local copy is gone, and goes with part 1.
        val request = MediaFile(media.stableId, media.stableId, uri, media.volumeName, media.mediaStoreId, media.displayName, media.relativePath, "", media.mimeType, MediaKind2.valueOf(media.mediaKind.name), media.sizeBytes, 0, 0, 0L, 0L, 0L, true)
        // The thumbnail is made on the IO dispatcher. A null result leaves the stored thumbnail
        // path as it is.
        val thumbnail = runOnIo(UriThumbnailTask(fileIndex, request, null)) as File?
        thumbnail?.let { mediaDao.updateThumbnailPath(media.stableId, it.absolutePath, now) }
        // Part ids are the multipart id and the index, such as "m:1" and "m:2".
        val parts = plan.parts.map { part ->
            BackupPartEntity(
                "${plan.multipartId}:${part.index}", media.stableId, plan.multipartId, part.index, part.totalParts,
                part.byteOffset, part.sizeBytes, part.sha256, part.telegramFileName, createdAt = now, updatedAt = now,
            )
        }
        // Part rows from an earlier attempt are deleted first, so a retry with a new plan leaves
        // none behind.
        backupDao.deleteParts(media.stableId)
        backupDao.upsertParts(parts)
        // Only the first album goes into the caption. Its name is the last path segment, so
        // "DCIM/Camera" gives "Camera", and there is no name when the item has no album.
        val albumId = collectionDao.getAlbumIdsForMedia(media.stableId).firstOrNull()
        // The two refs are shared with runPartUpload: uploadedBytes adds up across all parts, and
        // baseOffset is reset to each part's offset.
        val uploadedBytes = Ref.LongRef()
        val baseOffset = Ref.LongRef()
        // Parts are sent in plan order. An exception at any part stops the rest and reaches
        // runJob, which still has the references made so far.
        plan.parts.zip(parts).forEach { (planned, part) ->
            val caption = LorvalorCaptionCodec.build(
                MediaCaptionMetadata(
                    fileName = media.displayName,
                    relativePath = media.relativePath,
                    deviceId = settings.deviceId,
                    deviceName = settings.deviceName,
                    stableId = media.stableId,
                    sizeBytes = media.sizeBytes,
                    sha256 = plan.sha256,
                    mimeType = media.mimeType,
                    mediaType = media.mediaKind,
                    albumId = albumId,
                    albumName = albumId?.let { media.relativePath.substringAfterLast('/') },
                    multipart = if (planned.totalParts > 1) {
                        // Only a file split into several parts carries multipart metadata; a
                        // single-part file has none.
                        MediaMultipartMetadata(plan.multipartId, planned.index, planned.totalParts, planned.sizeBytes, planned.sha256)
                    } else {
                        null
                    },
                ),
            )
            baseOffset.element = planned.byteOffset
            // Each part's transfer is keyed "backup:<jobId>:<index>".
            val sent = runPartUpload("backup:${job.jobId}:${planned.index}", media, uri, planned, caption, thumbnail, plan, baseOffset, part, job, uploadedBytes)
            // The reference id is "chatId:messageId", one row per sent message.
            val reference = RemoteReferenceEntity(
                remoteReferenceId = "${sent.chatId}:${sent.messageId}",
                mediaStableId = media.stableId,
                partId = part.partId,
                telegramAccountId = telegramClient.savedMessagesUserId,
                chatId = sent.chatId,
                messageId = sent.messageId,
                tdlibFileId = sent.fileId,
                remoteFileId = sent.remoteFileId,
                remoteUniqueId = sent.remoteUniqueId,
                telegramFileName = sent.fileName,
                caption = sent.caption,
                partIndex = planned.index,
                totalParts = planned.totalParts,
                sizeBytes = sent.sizeBytes,
                sha256 = planned.sha256,
                messageDate = sent.verifiedAtEpochMillis,
                createdAt = sent.verifiedAtEpochMillis,
                updatedAt = sent.verifiedAtEpochMillis,
            )
            // The reference is stored and listed before the check, so on a mismatch it is still
            // recorded and runJob marks it failed.
            backupDao.upsertRemoteReferences(listOf(reference))
            references += reference
            // Each reply must still read back as this part of this item.
            check(matchesRemoteReference(reference, hashed, part)) {
                "La didascalia su Telegram non corrisponde al file"
            }
        }
        // The planned part rows are returned; the references are reported through the list passed
        // in.
        return parts
    }

    /**
     * A backup counts as verified when every planned part has a verified reference whose caption still
     * reads as that part of this item, and the sizes add up.
     */
    fun isBackupVerified(media: MediaItemEntity, parts: List<BackupPartEntity>, references: List<RemoteReferenceEntity>, sourceSizeBytes: Long): Boolean {
        // This line fails fast: the item must already be VERIFIED, have parts, and have part sizes
        // adding up exactly to sourceSizeBytes. Parts of 1 900 000 000 and 100 000 000 bytes pass
        // for a 2 000 000 000-byte file.
        if (media.backupState != BackupState.VERIFIED || parts.isEmpty() || parts.sumOf { it.sizeBytes } != sourceSizeBytes) return false
        // Every part needs its own verified reference that still matches. Extra references are
        // ignored.
        return parts.all { part ->
            part.state == BackupPartState.VERIFIED &&
                references.any { it.partId == part.partId && it.verificationState == RemoteVerificationState.VERIFIED && matchesRemoteReference(it, media, part) }
        }
    }

    // ---- Rebuild from Saved Messages -----------------------------------------------------------

    suspend fun rebuildGroups(): ImportSummary {
        // Goes through Saved Messages page by page, keeps the messages whose caption parses as a
        // media caption with a stable id, and imports each item whose parts form a complete set.
        val found = mutableListOf<ParsedRemote>()
        var scanned = 0
        var from = 0L
        do {
            // Pages of 100 are read, starting from message id 0.
            val page = telegramClient.loadMediaPage(from, 100, null)
            // scanned counts every message read, whether or not its caption is usable.
            scanned += page.items.size
            page.items.forEach { message ->
                val caption = runCatching { LorvalorCaptionCodec.parse(message.caption) }.getOrNull()
                if (caption != null && caption.isMediaCaption && caption.stableId != null) found += ParsedRemote(message, caption)
            }
            // The do-while reads at least one page, even when Saved Messages is empty.
            from = page.nextFromMessageId
        } while (page.hasMore)
        var imported = 0
        var importedMessages = 0
        // The filter above admits only captions with a stable id, so each group is one item's
        // messages.
        found.groupBy { it.caption.stableId!! }.forEach { (stableId, group) ->
            // The newest usable message wins for each part index; an incomplete or inconsistent set is not imported.
            val parts = selectBestPartsByIndex(group.map(::RemoteMediaEntry))
            // For example, 250 messages with two complete items of 3 and 1 parts give
            // ImportSummary(2, 246, 250). Messages of incomplete sets count as not imported.
            if (isCompleteMultipart(parts)) {
                importGroup(stableId, parts.map { it.remote })
                imported++
                importedMessages += parts.size
            }
        }
        return ImportSummary(imported, scanned - importedMessages, scanned)
    }

    /**
     * The first part's caption supplies the fields that apply to the whole item. Each part then
     * gets its own part row and reference.
     */
    private suspend fun importGroup(stableId: String, parts: List<ParsedRemote>) {
        val now = System.currentTimeMillis()
        val first = parts.first()
        val caption = first.caption
        val relativePath = caption.relativePath.orEmpty()
        // An existing row is the base, so its local fields survive the import. Only the hash,
        // thumbnail, backup state and verification time are overlaid from the remote copy.
        val existing = mediaDao.getByStableId(stableId)
        // Remote folders are keyed only by path, under the "remote" volume.
        val folderId = "folder|remote|$relativePath".sha256Hex().take(32)
        // The folder's name is the last path segment, or "Telegram" when the path is blank.
        val folder = FolderEntity(folderId, "remote", relativePath, relativePath.substringAfterLast('/').ifBlank { "Telegram" }, createdAt = now, updatedAt = now)
        // Telegram dates are in seconds and are turned into milliseconds.
        val dateMs = first.message.dateUnixSeconds * 1000L
        val fileName = caption.fileName ?: first.message.fileName
        // The import counts as VERIFIED, with a verification time, only when every message
        // finished uploading. Otherwise it is PENDING with no time.
        val verification = RemoteImportVerification(
            if (parts.all { it.message.uploadCompleted }) RemoteVerificationState.VERIFIED else RemoteVerificationState.PENDING,
            now.takeIf { parts.all { it.message.uploadCompleted } },
        )
        // The message's minithumbnail bytes are written to the thumbnail cache on the IO
        // dispatcher. There is no thumbnail when the message has none.
        val thumbnail = first.message.minithumbnail?.let { bytes ->
            runOnIo(ByteArrayThumbnailTask(bytes, fileIndex, stableId, null)) as File?
        }
        // A new row starts as REMOTE_ONLY, with every date taken from the first message.
        val media = (existing ?: MediaItemEntity(
            stableId = stableId,
            originDeviceId = caption.deviceId.orEmpty(),
            volumeName = "remote",
            displayName = fileName,
            relativePath = relativePath,
            mimeType = caption.mimeType ?: first.message.mimeType,
            extension = fileName.substringAfterLast('.', ""),
            mediaKind = caption.mediaType ?: MediaKind.FILE,
            sizeBytes = caption.sizeBytes!!,
            dateTakenAt = dateMs,
            dateAddedAt = dateMs,
            dateModifiedAt = dateMs,
            localAvailability = LocalAvailability.REMOTE_ONLY,
            createdAt = now,
            updatedAt = now,
        )).copy(
            folderId = existing?.folderId ?: folderId,
            sha256 = caption.sha256,
            thumbnailCachePath = thumbnail?.absolutePath ?: existing?.thumbnailCachePath,
            backupState = if (verification.state == RemoteVerificationState.VERIFIED) BackupState.VERIFIED else BackupState.UPLOADING,
            verifiedAt = verification.verifiedAt,
            updatedAt = now,
        )
        // Without a multipart id in the caption, the whole-file hash serves as one.
        val multipartId = caption.multipartId ?: caption.sha256!!
        // Offsets add up in the order the parts arrive. Sizes of 1 900 000 000 and 100 000 000
        // give offsets 0 and 1 900 000 000.
        var offset = 0L
        val partEntities = parts.map { part ->
            val size = part.caption.partSizeBytes ?: part.message.sizeBytes
            // A part without an index becomes part 1. The size comes from the caption when it has
            // one, otherwise from the message.
            BackupPartEntity(
                "$multipartId:${part.caption.partIndex ?: 1}", stableId, multipartId, part.caption.partIndex ?: 1, parts.size, offset, size,
                part.caption.partSha256 ?: caption.sha256!!, part.message.fileName,
                state = if (verification.state == RemoteVerificationState.VERIFIED) BackupPartState.VERIFIED else BackupPartState.UPLOADED,
                uploadedBytes = size, createdAt = now, updatedAt = now,
            ).also { offset += size }
        }
        // Each message is paired with the part row built from it, so the reference takes that
        // row's id, index and hash.
        val references = parts.zip(partEntities).map { (part, entity) ->
            val message: RemoteMediaMessage = part.message
            RemoteReferenceEntity(
                remoteReferenceId = "${message.chatId}:${message.messageId}",
                mediaStableId = stableId,
                partId = entity.partId,
                telegramAccountId = telegramClient.savedMessagesUserId,
                chatId = message.chatId,
                messageId = message.messageId,
                tdlibFileId = message.fileId,
                remoteFileId = message.remoteFileId,
                remoteUniqueId = message.remoteUniqueId,
                telegramFileName = message.fileName,
                caption = message.caption,
                partIndex = entity.partIndex,
                totalParts = entity.totalParts,
                sizeBytes = message.sizeBytes,
                sha256 = entity.sha256,
                messageDate = message.dateUnixSeconds * 1000L,
                verificationState = verification.state,
                verifiedAt = verification.verifiedAt,
                createdAt = now,
                updatedAt = now,
            )
        }
        // Without an album in the caption, the folder id serves as one, so items in one remote
        // folder share an album.
        val albumId = caption.albumId ?: folderId
        val album = AlbumEntity(albumId, caption.albumName ?: folder.displayName, AlbumSource.REMOTE_REBUILT, albumId, relativePath, stableId, now, now)
        // The folder, item, parts, references, album and membership are written together.
        upsertAlbumMembership(folder, media, partEntities, references, album, albumId, stableId, dateMs)
    }

    // ---- Restore, open and stream --------------------------------------------------------------

    /** Downloads every part of a verified backup into the cache and checks the whole-file SHA-256. */
    private suspend fun downloadToCache(stableId: String): File {
        val media = mediaDao.getByStableId(stableId) ?: error("Elemento non trovato")
        // A copy already in the cache is returned as it is, with no download and no hash check.
        CachedFileLookup(this, stableId).load()?.let { return buildCacheFile(media.stableId, media.extension) }
        // Parts are joined in index order to rebuild the file.
        val references = backupDao.getRemoteReferences(stableId).sortedBy { it.partIndex }
        check(references.isNotEmpty()) { "Nessun backup Telegram per questo elemento" }
        val target = buildCacheFile(media.stableId, media.extension)
        // The download goes to a ".part" file and is renamed only after the hash check, so a
        // half-written file never carries the target name.
        val temporary = File(target.parentFile, target.name + ".part")
        withContext(Dispatchers.IO) {
            // One digest covers all parts, so it checks the whole file and not each part.
            val digest = MessageDigest.getInstance("SHA-256")
            temporary.outputStream().use { output ->
                references.forEach { ref ->
                    val part = telegramClient.downloadDocument(
                        ref.messageId, ref.sizeBytes, ref.sha256, ref.caption, ref.telegramFileName,
                        ref.remoteFileId, ref.remoteUniqueId, "restore:$stableId:${ref.partIndex}",
                    )
                    // Each part is copied from the file TDLib downloaded, and the same bytes feed
                    // the digest.
                    File(part.localPath).inputStream().use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            digest.update(buffer, 0, read)
                            output.write(buffer, 0, read)
                        }
                    }
                }
            }
            // With no stored hash the check is skipped. On a mismatch the temporary file is
            // deleted before IllegalStateException is thrown.
            check(media.sha256 == null || digest.digest().bytesToHex().equals(media.sha256, ignoreCase = true)) {
                temporary.delete()
                "Il file scaricato non corrisponde al backup"
            }
            temporary.renameTo(target)
        }
        return target
    }

    /**
     * Only the letters and digits of the stable id are kept, plus the extension when it is not
     * blank, so "a1|b2" with "jpg" gives "a1b2.jpg".
     */
    fun buildCacheFile(stableId: String, extension: String): File =
        File(fileIndex.remoteDir, stableId.filter { it.isLetterOrDigit() } + extension.takeIf { it.isNotBlank() }?.let { ".$it" }.orEmpty())

    /** The cache is served by the app's FileProvider (res/xml/file_paths.xml), so other apps can read what they are handed. */
    fun toContentUri(file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    suspend fun fetchRemoteUri(stableId: String): Uri = toContentUri(downloadToCache(stableId))

    suspend fun getLocalContentUri(stableId: String): String? {
        val media = mediaDao.getByStableId(stableId) ?: return null
        // An available item returns its own URI without downloading. This is null when neither URI
        // is stored.
        if (media.localAvailability == LocalAvailability.AVAILABLE) return media.contentUri ?: media.documentUri
        val file = downloadToCache(stableId)
        // An item with no thumbnail gets one from the fetched copy (a frame for a video).
        if (media.thumbnailCachePath?.let { File(it).isFile } != true) {
            (fileIndex.fetchRemote(stableId, MediaKind2.valueOf(media.mediaKind.name), file) as File?)
                ?.let { mediaDao.updateThumbnailPath(stableId, it.absolutePath, System.currentTimeMillis()) }
        }
        // A remote item is downloaded, or taken from the cache, and handed out as a FileProvider
        // URI.
        return toContentUri(file).toString()
    }

    suspend fun resolveContentUri(stableId: String): String? = getLocalContentUri(stableId)

    /** Puts the backed-up file back into the phone's MediaStore. */
    suspend fun restoreFromRemoteBackup(stableId: String): Uri {
        // The file is downloaded or taken from the cache, then saved through MediaSaver under the
        // item's name, type and path.
        val media = mediaDao.getByStableId(stableId) ?: error("Elemento non trovato")
        val file = downloadToCache(stableId)
        val uri = withContext(Dispatchers.IO) { MediaSaver.save(ContentManager(context), file, media.mimeType, media.displayName, media.relativePath) }
        // The row becomes AVAILABLE with the new URI. A later scan then matches the saved file to
        // this row (see indexFile).
        mediaDao.updateLocalAvailability(stableId = stableId, availability = LocalAvailability.AVAILABLE, uri = uri.toString(), updatedAt = null, localStateAt = System.currentTimeMillis())
        return uri
    }

    internal suspend fun loadStreamSource(stableId: String): RemoteVideoStreamDescriptor {
        val media = mediaDao.getByStableId(stableId) ?: error("Elemento non trovato")
        var offset = 0L
        // Each part becomes a stream document placed at the running offset, in index order.
        val parts = backupDao.getRemoteReferences(stableId).sortedBy { it.partIndex }.map { ref ->
            val document = telegramClient.resolveStreamDocument(ref.messageId, ref.sizeBytes, ref.caption, ref.telegramFileName, ref.remoteFileId, ref.remoteUniqueId)
            RemoteVideoStreamPart(ref.partIndex, offset, ref.sizeBytes, document).also { offset += ref.sizeBytes }
        }
        // A stream needs at least one part, and the parts' sizes must add up exactly to the item's
        // size.
        check(parts.isNotEmpty() && offset == media.sizeBytes) { "Backup Telegram incompleto" }
        return RemoteVideoStreamDescriptor(stableId, media.displayName, media.mimeType, offset, parts)
    }

    // ---- Free space and deletions --------------------------------------------------------------

    /** Deletes the local copy of a verified backup, or asks MediaStore for the user's approval. */
    suspend fun releaseLocalSpace(stableId: String): ImportResult {
        // verifiedMedia throws unless the backup is verified, so an unverified copy is never
        // deleted.
        val media = verifiedMedia(stableId)
        // An item with no stored URI counts as released and nothing is deleted.
        val uri = Uri.parse(media.contentUri ?: media.documentUri ?: return Completed(stableId))
        // A SecurityException from the deletion is turned into a request for the user's consent.
        val attempt = try {
            DeleteAttempt(runOnIo(UriDeleteTask(this, uri, null)) as Boolean, null)
        } catch (denied: SecurityException) {
            DeleteAttempt(false, MediaContentHelper(context, 4).buildDeleteIntent(listOf(uri)))
        }
        // When consent is needed, the row stays unchanged until removeFile finishes the release.
        attempt.approval?.let { return RequiresApproval(stableId, it) }
        // A deletion that returns false without throwing ends in IllegalStateException.
        check(attempt.deleted) { "Impossibile eliminare la copia locale" }
        markRemoteOnly(stableId)
        return Completed(stableId)
    }

    private suspend fun verifiedMedia(stableId: String): MediaItemEntity {
        val media = mediaDao.getByStableId(stableId) ?: error("Elemento non trovato")
        // The message tells the user the local copy stays on the phone.
        check(isVerified(media)) { "Backup non ancora verificato: la copia locale resta sul telefono" }
        return media
    }

    private suspend fun isVerified(media: MediaItemEntity) =
        isBackupVerified(media, backupDao.getParts(media.stableId), backupDao.getRemoteReferences(media.stableId), media.sizeBytes)

    /**
     * The local URI is cleared, and the time of the change is recorded.
     */
    private suspend fun markRemoteOnly(stableId: String) =
        mediaDao.updateLocalAvailability(stableId = stableId, availability = LocalAvailability.REMOTE_ONLY, uri = null, updatedAt = null, localStateAt = System.currentTimeMillis())

    /**
     * Finishes a release the user consented to. The system has deleted the file by then, so only a copy
     * still there goes through releaseLocalSpace; a verified item whose file is gone is marked remote-only.
     */
    suspend fun removeFile(stableId: String, deleteLocalCopy: Boolean): Boolean {
        // If the user refused, nothing changes and false is returned.
        if (!deleteLocalCopy) return false
        val media = verifiedMedia(stableId)
        // A file that is still there goes through releaseLocalSpace. Only Completed counts as
        // true, so another consent request returns false.
        if (sourceExists(media)) return releaseLocalSpace(stableId) is Completed
        markRemoteOnly(stableId)
        return true
    }

    /**
     * Frees the space of every verified local copy at once: each is marked DELETE_PENDING, and one MediaStore
     * request asks the user's consent for the whole batch (the system deletes them; removeFile finishes).
     * Documents need no consent and go at once; below API 30 there is no batch request and all go at once.
     * [stableIds], when given, limits the batch to those items (the gallery's selection).
     */
    suspend fun releaseVerifiedCopies(stableIds: Collection<String>? = null): SyncState {
        // One timestamp is used for every item in the batch.
        val now = System.currentTimeMillis()
        // A null selection chooses every item.
        val chosen = { media: MediaItemEntity -> stableIds?.contains(media.stableId) != false }
        // Only available items that pass isBackupVerified are marked DELETE_PENDING.
        mediaDao.getAllActive().filter { it.localAvailability == LocalAvailability.AVAILABLE && chosen(it) }.forEach { media ->
            if (isVerified(media)) mediaDao.markDeletePendingIfVerified(media.stableId, media.sizeBytes, now)
        }
        // No limit is applied. Items with a MediaStore URI go to the consent request and the rest
        // are treated as documents.
        val (mediaStore, documents) = mediaDao.getVerifiedLocalCandidates(Int.MAX_VALUE).filter(chosen)
            .partition { it.contentUri != null }
        // Documents need no consent and are released at once.
        val completed = removeFiles(documents.map { it.stableId }, true)
        // When no delete request is built, the MediaStore items are released at once too, and the
        // two counts are added together.
        val approval = MediaContentHelper(context, 4).buildDeleteIntent(mediaStore.map { Uri.parse(it.contentUri) })
            ?: return CompletedState(completed + removeFiles(mediaStore.map { it.stableId }, true))
        // The consent request goes back with the MediaStore ids and the number of documents
        // already released.
        return BatchApproval(mediaStore.map { it.stableId }, approval, completed)
    }

    // The names LocalCopyTask's kinds 2-5 call through container.telegramHolder.
    suspend fun deleteLocalFile(stableId: String) = removeFile(stableId, deleteLocalCopy = true)

    suspend fun restoreFromCloud(stableId: String) = restoreFromRemoteBackup(stableId)

    suspend fun removeFromCloud(stableId: String) = deleteRemoteFile(stableId)

    /** Deletes the item's Saved Messages copies; the gateway's deletion updates then mark it (removeDeletedMessages). */
    suspend fun deleteRemoteFile(stableId: String) =
        backupDao.getRemoteReferences(stableId).forEach { telegramClient.deleteMessages(it.chatId, longArrayOf(it.messageId)) }

    /**
     * Items are handled one at a time, and the count is how many returned true.
     */
    suspend fun removeFiles(stableIds: List<String>, deleteLocalCopy: Boolean): Int =
        stableIds.count { removeFile(it, deleteLocalCopy) }

    /** Marks the items whose Saved Messages copies were deleted; returns how many were touched. */
    suspend fun removeDeletedMessages(chatId: Long, threadId: Long, messageIds: List<Long>): Int {
        val accountId = telegramClient.savedMessagesUserId
        // Only references under the current Saved Messages account are matched. Messages that
        // belong to no item end the call with 0.
        val stableIds = backupDao.getStableIdsForRemoteMessages(accountId, chatId, messageIds)
        if (stableIds.isEmpty()) return 0
        val now = System.currentTimeMillis()
        val message = "Backup eliminato dai Messaggi salvati"
        // The references are marked invalid before the items are reset, with one shared message
        // and timestamp.
        backupDao.invalidateRemoteMessages(accountId, chatId, messageIds, message, now)
        // Each touched item goes back to NOT_BACKED_UP with no verification time, so it can be
        // queued again.
        stableIds.forEach { mediaDao.updateBackupState(stableId = it, state = BackupState.NOT_BACKED_UP, error = message, verifiedAt = null, updatedAt = now) }
        return stableIds.size
    }
}
