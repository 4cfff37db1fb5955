/*
 * Round-trips caption metadata through LorvalorCaptionCodec.build and parse, checks how build fits
 * MAX_CAPTION_LENGTH, and checks that text not built by the codec parses as a non-media caption
 * with its key-value lines kept.
 */
package net.lorvalor.media.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LorvalorCaptionCodecTest {
    /**
     * The sha256 is upper case and comes back lower case; the desktop path uses the first 12
     * characters of deviceId and the device name with its space replaced by an underscore.
     */
    private val metadata = MediaCaptionMetadata(
        fileName = "IMG_0001.jpg", relativePath = "DCIM/Camera", deviceId = "abc123def456ghi", deviceName = "Pixel 8",
        stableId = "external_primary:42", sizeBytes = 2_048, sha256 = "AB".repeat(32), mimeType = "image/jpeg",
        mediaType = MediaKind.PHOTO, albumId = "trip", albumName = "Viaggio",
        multipart = MediaMultipartMetadata("mp-1", partIndex = 2, totalParts = 3, partSizeBytes = 1_024, partSha256 = "cd".repeat(32)),
    )

    @Test
    fun builtCaptionParsesBackToTheSameFields() {
        val parsed = LorvalorCaptionCodec.parse(LorvalorCaptionCodec.build(metadata))
        assertEquals(
            ParsedLorvalorCaption(
                fileName = "IMG_0001.jpg", relativePath = "DCIM/Camera", desktopPath = "Lorvalor Media/Pixel_8_abc123def456/DCIM/Camera",
                schemaVersion = 1, deviceId = "abc123def456ghi", deviceName = "Pixel 8", stableId = "external_primary:42",
                sizeBytes = 2_048, sha256 = "ab".repeat(32), mimeType = "image/jpeg", mediaType = MediaKind.PHOTO,
                albumId = "trip", albumName = "Viaggio", multipartId = "mp-1", partIndex = 2, totalParts = 3,
                partSizeBytes = 1_024, partSha256 = "cd".repeat(32), unknownFields = emptyList(), warnings = emptyList(),
            ),
            parsed,
        )
        assertTrue(parsed.isMediaCaption && parsed.isMultipart)
    }

    @Test
    fun overLongCaptionDropsOptionalLinesThenFails() {
        val base = LorvalorCaptionCodec.build(metadata).length
        // 10 characters over the limit: MIME and Media-Type go, the identity lines stay.
        val longName = "a".repeat(LorvalorCaptionCodec.MAX_CAPTION_LENGTH - base + 10 + "IMG_0001".length) + ".jpg"
        val caption = LorvalorCaptionCodec.build(metadata.copy(fileName = longName))
        assertTrue(caption.length <= LorvalorCaptionCodec.MAX_CAPTION_LENGTH)
        assertFalse(caption.contains("MIME:") || caption.contains("Media-Type:"))
        assertEquals(longName, LorvalorCaptionCodec.parse(caption).fileName)

        assertThrows(CaptionValidationException::class.java) {
            // A name longer than the limit by itself cannot fit even with the optional lines
            // dropped, so build throws.
            LorvalorCaptionCodec.build(metadata.copy(fileName = "a".repeat(LorvalorCaptionCodec.MAX_CAPTION_LENGTH) + ".jpg"))
        }
    }

    @Test
    fun foreignCaptionIsNotAMediaCaption() {
        val parsed = LorvalorCaptionCodec.parse("Vacanze al mare\nLuogo: Rimini")
        assertFalse(parsed.isMediaCaption)
        assertEquals(listOf(CaptionField("Luogo", "Rimini")), parsed.unknownFields)
        // The first line has no key and value and is reported by its 1-based number; the second
        // keeps its key and value, with the space after the colon dropped.
        assertEquals(listOf("Ignored caption line 1"), parsed.warnings)
    }
}
