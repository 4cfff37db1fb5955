package net.lorvalor.media.data

/** One row of MediaDao.observeVerifiedSpace: the verified items of a kind at one availability, and their bytes. */
data class VerifiedSpace(val kind: MediaKind, val availability: LocalAvailability, val count: Long, val bytes: Long)
