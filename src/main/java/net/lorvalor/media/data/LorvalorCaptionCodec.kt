/*
 * Turns media metadata into a caption made of "Key: value" lines and reads such captions back.
 * build checks and cleans a MediaCaptionMetadata, reads any editable caption with parse to keep
 * its non-reserved fields, adds the fixed metadata lines and enforces MAX_CAPTION_LENGTH. parse
 * reports bad input as warning strings instead of stopping: it stores reserved keys in a map,
 * keeps other keys as unknown fields and cross-checks the multipart data. The path helpers remove
 * directories, device storage prefixes and listed characters, so that names can be used as path
 * segments.
 */
package net.lorvalor.media.data

import java.util.Locale

object LorvalorCaptionCodec {
    /**
     * build writes this as the Lorvalor-Media value; parse accepts any positive integer there and
     * does not compare it with this constant.
     */
    const val SCHEMA_VERSION = 1
    /**
     * This is compared with the String length of the joined caption, and the newline separators
     * count toward it.
     */
    const val MAX_CAPTION_LENGTH = 1_024

    private val hashRegex = Regex("^[0-9a-fA-F]{64}$")
    /**
     * The key cannot contain a colon, so the first colon splits the line and the value may hold
     * more colons. For example, "Note: a:b" gives key "Note" and value "a:b".
     */
    private val fieldRegex = Regex("^\\s*([^:]{1,64})\\s*:\\s*(.*)$")
    /**
     * This matches a whole line such as "part: 2/3", "Pt#2 of 3" or "parte 2 di 3", in any letter
     * case.
     */
    private val multipartPartRegex = Regex("(?i)^\\s*(?:part|parte|parti|pt)\\s*[:#-]?\\s*(\\d+)\\s*(?:/|di|of)\\s*(\\d+)\\s*$")
    /**
     * An unknown key copied into a built caption must start with a letter or digit and have at
     * most 32 characters.
     */
    private val safeUnknownKeyRegex = Regex("^[A-Za-z0-9][A-Za-z0-9 _-]{0,31}$")
    /**
     * These are the C0 controls and DEL, including CR and LF, so a cleaned value cannot start a
     * new caption line.
     */
    private val controlRegex = Regex("[\\u0000-\\u001F\\u007F]")
    private val forbiddenPathCharacterRegex = Regex("[<>:\"/\\\\|?*]")
    private val repeatedSpaceRegex = Regex("\\s+")
    private val repeatedUnderscoreRegex = Regex("_+")

    /**
     * The keys are in normalizeKey form. parse stores values under these keys and treats every
     * other key as an unknown field.
     */
    private val reservedKeys = setOf(
        "filename",
        "path",
        "original-path",
        "lorvalor-media",
        "lorvalor-gallery",
        "device-id",
        "device-name",
        "stable-id",
        "size",
        "sha256",
        "mime",
        "media-type",
        "album-id",
        "album-name",
        "multipart",
        "part",
        "part-size",
        "part-sha256",
    )

    /**
     * Backslashes become slashes so that both kinds of separator cut away directories. For
     * example, "C:\DCIM\a?b.jpg" becomes "a?b.jpg" and then "a_b.jpg".
     */
    fun sanitizeFileName(rawFileName: String): String {
        val withoutPath = rawFileName
            .replace('\\', '/')
            .substringAfterLast('/')
        return withoutPath.sanitizePathSegment()
    }

    /**
     * Example: "/storage/emulated/0/DCIM/../Camera/" loses its prefix and becomes
     * "DCIM/../Camera/". The ".." and empty segments are then dropped, which leaves "DCIM/Camera".
     * The result has no leading slash and no dot segments.
     */
    fun sanitizeRelativePath(rawPath: String): String {
        return rawPath
            .replace('\\', '/')
            .replace(controlRegex, "_")
            .trim()
            .replace(Regex("(?i)^/*storage/emulated/\\d+/"), "")
            .replace(Regex("(?i)^/*sdcard/"), "")
            .replace(Regex("^[A-Za-z]:/+"), "")
            .split('/')
            .map { it.trim() }
            .filter { it.isNotEmpty() && it != "." && it != ".." }
            .map { it.sanitizePathSegment() }
            .filter { it.isNotEmpty() }
            .joinToString("/")
    }

    /**
     * Throws CaptionValidationException when a required value is empty, a size is negative, a hash
     * is malformed, the multipart numbers are wrong or the result is too long. From the editable
     * caption, only its unknown fields are used; reserved values in it are replaced by the values
     * from metadata.
     */
    fun build(
        metadata: MediaCaptionMetadata,
        editableCaption: String? = null,
    ): String {
        val fileName = sanitizeFileName(metadata.fileName)
        if (fileName.isEmpty()) throw CaptionValidationException("FileName cannot be empty")

        // This may be empty. Then Original-Path has an empty value and Path is only the device
        // root.
        val originalPath = sanitizeRelativePath(metadata.relativePath)
        val deviceId = metadata.deviceId.requiredScalar("Device-ID")
        val deviceName = metadata.deviceName.requiredScalar("Device-Name")
        val stableId = metadata.stableId.requiredScalar("Stable-ID")
        val desktopPath = buildDesktopPath(deviceName, deviceId, originalPath)
        if (metadata.sizeBytes < 0L) throw CaptionValidationException("Size cannot be negative")
        // Upper-case hex is accepted here and written in lower case.
        val sha256 = metadata.sha256.normalizedHash("SHA256")

        val lines = mutableListOf<String>()
        lines += "FileName: $fileName"
        lines += "Path: $desktopPath"
        lines += "Original-Path: $originalPath"

        // Warnings from parse are ignored here. A key that only becomes reserved after cleaning,
        // such as one with a tab, is dropped, and so are lines whose key or value is empty after
        // cleaning.
        editableCaption?.let { caption ->
            parse(caption).unknownFields.forEach { field ->
                val key = field.key.sanitizeUnknownKey()
                val value = field.value.sanitizeScalar()
                if (key.isNotEmpty() && value.isNotEmpty()) lines += "$key: $value"
            }
        }

        lines += "Lorvalor-Media: $SCHEMA_VERSION"
        lines += "Device-ID: $deviceId"
        lines += "Device-Name: $deviceName"
        lines += "Stable-ID: $stableId"
        lines += "Size: ${metadata.sizeBytes}"
        lines += "SHA256: $sha256"
        // These lines are removed again if the caption gets too long.
        val optionalMetadata = listOf(
            "MIME: ${metadata.mimeType.requiredScalar("MIME")}",
            "Media-Type: ${metadata.mediaType.name.lowercase(Locale.ROOT)}",
        )
        // Keeping these lines as a list lets the length check remove exactly these two strings.
        // The MIME value is still checked even if the line is dropped later.
        lines += optionalMetadata
        // The album lines are written only when albumId exists, so an albumName without an id is
        // dropped.
        metadata.albumId?.let { albumId ->
            val albumIdValue = albumId.sanitizeScalar()
            val albumNameValue = metadata.albumName?.sanitizeScalar().orEmpty()
            if (albumIdValue.isNotEmpty()) lines += "Album-ID: $albumIdValue"
            if (albumNameValue.isNotEmpty()) lines += "Album-Name: $albumNameValue"
        }

        val multipart = metadata.multipart
        if (multipart == null) {
            // parse reads "single" as meaning there is no multipart id.
            lines += "Multipart: single"
        } else {
            val multipartId = multipart.multipartId.requiredScalar("Multipart")
            // The part must satisfy 1 <= index <= total and total > 1. For example, 3/3 passes,
            // while 0/3, 4/3 and 1/1 throw; parse applies the same range to the marker it reads.
            if (multipart.totalParts <= 1) {
                throw CaptionValidationException("Multipart totalParts must be greater than one")
            }
            if (multipart.partIndex !in 1..multipart.totalParts) {
                throw CaptionValidationException(
                    "Invalid multipart index ${multipart.partIndex}/${multipart.totalParts}"
                )
            }
            if (multipart.partSizeBytes < 0L) throw CaptionValidationException("Part-Size cannot be negative")
            val partSha256 = multipart.partSha256.normalizedHash("Part-SHA256")
            lines += "Multipart: $multipartId"
            // This line matches multipartPartRegex, so parse reads it as the part marker and not
            // as a field.
            lines += "part: ${multipart.partIndex}/${multipart.totalParts}"
            lines += "Part-Size: ${multipart.partSizeBytes}"
            lines += "Part-SHA256: $partSha256"
        }

        // Only the MIME and Media-Type lines are removed to shorten the caption. Unknown fields
        // and album lines are never trimmed, so a caption that is still over the limit throws.
        var result = lines.joinToString("\n")
        if (result.length > MAX_CAPTION_LENGTH) {
            lines.removeAll(optionalMetadata.toSet())
            result = lines.joinToString("\n")
        }
        if (result.length > MAX_CAPTION_LENGTH) {
            throw CaptionValidationException("Caption is too long: ${result.length}/$MAX_CAPTION_LENGTH characters")
        }
        return result
    }

    /**
     * Example: name "My Phone" and id "ab-12:cd" give "Lorvalor Media/My_Phone_ab12cd/DCIM". The
     * fallbacks cover values that cleaning empties; for example, a name of "..." becomes
     * "Android".
     */
    fun buildDesktopPath(
        deviceName: String,
        deviceId: String,
        originalRelativePath: String,
    ): String {
        val safeDeviceName = deviceName
            .requiredScalar("Device-Name")
            .sanitizePathSegment()
            .replace(repeatedSpaceRegex, "_")
            .ifEmpty { "Android" }
        val safeDeviceId = deviceId
            .requiredScalar("Device-ID")
            .sanitizePathSegment()
            .filter(Char::isLetterOrDigit)
            .take(12)
            .ifEmpty { "device" }
        val root = "Lorvalor Media/${safeDeviceName}_$safeDeviceId"
        val safeOriginalPath = sanitizeRelativePath(originalRelativePath)
        return if (safeOriginalPath.isEmpty()) root else "$root/$safeOriginalPath"
    }

    /**
     * Each trimmed, non-blank line is a part marker, a field, or ignored with a warning. A
     * repeated reserved key keeps its last value, while unknown fields keep every copy in order.
     */
    fun parse(caption: String): ParsedLorvalorCaption {
        val values = linkedMapOf<String, String>()
        val unknownFields = mutableListOf<CaptionField>()
        val invalidLines = mutableListOf<String>()
        var statedPartIndex: Int? = null
        var statedTotalParts: Int? = null

        caption.lines().forEachIndexed { zeroBasedIndex, rawLine ->
            val lineNumber = zeroBasedIndex + 1
            val line = rawLine.trim()
            if (line.isEmpty()) return@forEachIndexed

            // Markers are tested first, because "part: 2/3" also matches fieldRegex. A later valid
            // marker replaces an earlier one.
            val multipartMatch = multipartPartRegex.matchEntire(line)
            if (multipartMatch != null) {
                val partIndex = multipartMatch.groupValues[1].toIntOrNull()
                val totalParts = multipartMatch.groupValues[2].toIntOrNull()
                // Values such as 1/1, 0/3 or 4/3 are rejected, and so are digit strings too long
                // for an Int.
                if (partIndex != null && totalParts != null && totalParts > 1 && partIndex in 1..totalParts) {
                    statedPartIndex = partIndex
                    statedTotalParts = totalParts
                } else {
                    invalidLines += "Invalid multipart marker at line $lineNumber"
                }
                return@forEachIndexed
            }

            val fieldMatch = fieldRegex.matchEntire(line)
            if (fieldMatch == null) {
                invalidLines += "Ignored caption line $lineNumber"
                return@forEachIndexed
            }

            val key = fieldMatch.groupValues[1].trim()
            val value = fieldMatch.groupValues[2].trim()
            val normalizedKey = key.normalizeKey()
            if (normalizedKey in reservedKeys) {
                // A "part" line that gets this far did not match the marker pattern, for example
                // "part: 2-3".
                if (normalizedKey == "part") {
                    invalidLines += "Invalid multipart marker at line $lineNumber"
                } else {
                    values[normalizedKey] = value
                }
            } else {
                unknownFields += CaptionField(key = key, value = value)
            }
        }

        // "single" in any letter case means there is no multipart id.
        val multipartId = values["multipart"]
            ?.takeUnless { it.equals("single", ignoreCase = true) }

        // The Lorvalor-Gallery key is read only when Lorvalor-Media is absent.
        val schemaVersion = (values["lorvalor-media"] ?: values["lorvalor-gallery"])
            .toPositiveIntOrNull("Lorvalor-Media", invalidLines)
        val sizeBytes = values["size"].toNonNegativeLongOrNull("Size", invalidLines)
        val partSizeBytes = values["part-size"].toNonNegativeLongOrNull("Part-Size", invalidLines)
        val sha256 = values["sha256"].validatedParsedHash("SHA256", invalidLines)
        val partSha256 = values["part-sha256"].validatedParsedHash("Part-SHA256", invalidLines)
        // containsKey lets an empty Original-Path, which build writes for an empty relative path,
        // win over Path.
        val originalRelativePath = if (values.containsKey("original-path")) {
            values["original-path"]
        } else {
            values["path"]
        }
        // "image" and "document" are accepted as other names for the photo and file kinds.
        val mediaType = values["media-type"]?.trim()?.lowercase(Locale.ROOT)?.let { rawType ->
            when (rawType) {
                "photo", "image" -> MediaKind.PHOTO
                "video" -> MediaKind.VIDEO
                "file", "document" -> MediaKind.FILE
                else -> {
                    invalidLines += "Media-Type is invalid"
                    null
                }
            }
        }

        // A part marker without an id is only a warning, and partIndex and totalParts are still
        // returned.
        if (multipartId != null && (statedPartIndex == null || statedTotalParts == null)) {
            invalidLines += "Multipart id is present without a valid part marker"
        }
        if (multipartId == null && statedPartIndex != null) {
            invalidLines += "Legacy multipart marker has no Multipart id"
        }

        return ParsedLorvalorCaption(
            fileName = values["filename"]?.takeUnless { it.isBlank() },
            relativePath = originalRelativePath,
            desktopPath = values["path"],
            schemaVersion = schemaVersion,
            deviceId = values["device-id"]?.takeUnless { it.isBlank() },
            deviceName = values["device-name"]?.takeUnless { it.isBlank() },
            stableId = values["stable-id"]?.takeUnless { it.isBlank() },
            sizeBytes = sizeBytes,
            sha256 = sha256,
            mimeType = values["mime"]?.takeUnless { it.isBlank() },
            mediaType = mediaType,
            albumId = values["album-id"]?.takeUnless { it.isBlank() },
            albumName = values["album-name"]?.takeUnless { it.isBlank() },
            multipartId = multipartId?.takeUnless { it.isBlank() },
            partIndex = statedPartIndex,
            totalParts = statedTotalParts,
            partSizeBytes = partSizeBytes,
            partSha256 = partSha256,
            unknownFields = unknownFields,
            warnings = invalidLines,
        )
    }

    /**
     * "Device ID" becomes "deviceid" and then "device-id", while "Device_ID" becomes "device-id"
     * directly. Hyphens are kept, so "Part-SHA256" becomes "part-sha256".
     */
    private fun String.normalizeKey(): String = lowercase(Locale.ROOT)
        .replace("_", "-")
        .replace(" ", "")
        .let { key ->
            when (key) {
                "telediskgallery" -> "lorvalor-gallery"
                "telediskmedia" -> "lorvalor-media"
                "deviceid" -> "device-id"
                "devicename" -> "device-name"
                "stableid" -> "stable-id"
                "albumid" -> "album-id"
                "albumname" -> "album-name"
                "mediatype" -> "media-type"
                "originalpath" -> "original-path"
                "partsha256" -> "part-sha256"
                "partsize" -> "part-size"
                else -> key
            }
        }

    /**
     * Example: " a<>b. " becomes " a__b. ", then " a_b. ", and finally "a_b". A segment made only
     * of dots becomes empty.
     */
    private fun String.sanitizePathSegment(): String {
        val withoutControls = replace(controlRegex, "_")
        val withoutForbiddenCharacters = withoutControls.replace(forbiddenPathCharacterRegex, "_")
        return withoutForbiddenCharacters
            .replace(repeatedUnderscoreRegex, "_")
            .trim()
            .trimEnd('.', ' ')
    }

    /**
     * Control characters become spaces before the whitespace is collapsed, so a multi-line value
     * ends up on one line.
     */
    private fun String.sanitizeScalar(): String = replace(controlRegex, " ")
        .replace(repeatedSpaceRegex, " ")
        .trim()

    /**
     * An empty string means the key should be dropped, and build skips it.
     */
    private fun String.sanitizeUnknownKey(): String {
        val sanitized = sanitizeScalar()
        if (!sanitized.matches(safeUnknownKeyRegex)) return ""
        if (sanitized.normalizeKey() in reservedKeys) return ""
        return sanitized
    }

    private fun String.requiredScalar(field: String): String = sanitizeScalar().also {
        if (it.isEmpty()) throw CaptionValidationException("$field cannot be empty")
    }

    /**
     * The 64-hex check runs before lowercasing, so input in either letter case passes.
     */
    private fun String.normalizedHash(field: String): String = sanitizeScalar().also {
        if (!it.matches(hashRegex)) {
            throw CaptionValidationException("$field must contain exactly 64 hexadecimal characters")
        }
    }.lowercase(Locale.ROOT)

    /**
     * A present value that is not a positive Int adds a warning and gives null. A missing value
     * gives null without a warning.
     */
    private fun String?.toPositiveIntOrNull(
        field: String,
        invalidLines: MutableList<String>,
    ): Int? {
        if (this == null) return null
        val value = toIntOrNull()
        if (value == null || value <= 0) invalidLines += "$field is invalid"
        return value?.takeIf { it > 0 }
    }

    private fun String?.toNonNegativeLongOrNull(
        field: String,
        invalidLines: MutableList<String>,
    ): Long? {
        if (this == null) return null
        val value = toLongOrNull()
        if (value == null || value < 0L) invalidLines += "$field is invalid"
        return value?.takeIf { it >= 0L }
    }

    /**
     * The value is not cleaned here, so a hash with spaces inside fails and is returned as null.
     */
    private fun String?.validatedParsedHash(
        field: String,
        invalidLines: MutableList<String>,
    ): String? {
        if (this == null) return null
        if (!matches(hashRegex)) invalidLines += "$field is invalid"
        return lowercase(Locale.ROOT).takeIf { hashRegex.matches(it) }
    }
}
