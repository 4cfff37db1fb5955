/*
 * Groups settings with the physical and TDLib-reported network types.
 */
package app.sync

import net.lorvalor.media.data.NetworkType
import app.backup3.MediaSettings

data class EffectiveTelegramNetwork(
    val settings: MediaSettings,
    val physical: NetworkType,
    val tdlib: NetworkType,
)
