package app.backup.ui

import java.time.LocalDate
import net.lorvalor.media.data.MediaItemEntity

/**
 * Items for one date.
 */
data class TimelineSection(
    val date: LocalDate,
    val title: String,
    val subtitle: String,
    @JvmField val items: List<MediaItemEntity>,
)
