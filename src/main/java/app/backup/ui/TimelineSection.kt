package app.backup.ui

import java.time.LocalDate

/**
 * Items for one date. The list is untyped, so any element kind is accepted.
 */
data class TimelineSection(
    val date: LocalDate,
    val title: String,
    val subtitle: String,
    val items: List<Any>,
)
