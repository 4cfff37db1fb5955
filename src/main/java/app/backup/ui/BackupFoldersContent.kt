/*
 * Renders the folder and album backup rules inside one SectionCard and sends every edit upward
 * through callbacks, keeping no data of its own apart from the typed custom folder path. Rules,
 * albums and settings come in as parameters; removing a rule, adding one, applying a folder action
 * or picking an album rule go out through removeRule, addRule, applyFolderRule and setAlbumRule.
 * settings.appMode gates most of the screen: outside TELEGRAM_CLOUD only the hint text and the add
 * button appear. Album chip selection is worked out again from the settings id sets on each
 * recomposition, so it follows whatever the caller stores.
 */
package app.backup.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup3.AppMode
import app.backup3.MediaSettings
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderRuleAction
import net.lorvalor.media.data.FolderRuleEntity

@Composable
internal fun FoldersContent(
    settings: MediaSettings,
    rules: List<FolderRuleEntity>,
    addRule: () -> Unit,
    removeRule: (FolderRuleEntity) -> Unit,
    applyFolderRule: (String?, FolderRuleAction) -> Unit,
    albums: List<AlbumBackupAggregate>,
    setAlbumRule: (String, AlbumBackupRule) -> Unit,
) {
    SectionCard(
        title = "Cartelle incluse ed escluse",
        description = "Ogni regola usa un percorso Android contenuto di solito nella struttura Android/media/_UUID oppure un percorso equivalente nelle cartelle scelte con gli Storage Access Framework. Le regole domestiche includono le cartelle consigliate nel backup; quelle escluse restano registrate ma vengono escluse."
    ) {
        // The hint is the one element whose text changes with the mode. Every other mode-specific
        // element is either shown or hidden.
        Text(
            if (settings.appMode == AppMode.TELEGRAM_CLOUD) "Le esclusioni hanno sempre priorità sulle inclusioni del backup."
            else "Aggiungi cartelle accessibili tramite Android per includerle nella galleria locale.",
            style = MaterialTheme.typography.bodySmall
        )

        // The existing rules are listed only in TELEGRAM_CLOUD mode. In any other mode, the rules
        // list is received but never drawn.
        if (settings.appMode == AppMode.TELEGRAM_CLOUD) {
            rules.forEach { rule ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Only INCLUDE gets the include label. Any other action value, not just
                    // EXCLUDE, falls through to the exclude label.
                    Text(
                        "${if (rule.action == FolderRuleAction.INCLUDE) "Includi" else "Escludi"}: ${rule.normalizedPath}",
                        modifier = Modifier.weight(1f)
                    )
                    // The handler is given this row's rule together with a lambda that forwards
                    // its argument to removeRule, so each row's button refers to its own entry.
                    IconButton(onClick = DeferredActionRunnable(3, U3.c_2<FolderRuleEntity, Unit> { removeRule(it) }, rule)) {
                        Icon(Icons.Filled.Delete, contentDescription = "Rimuovi regola")
                    }
                }
            }
        }

        // The add button appears in every mode and just calls addRule. What gets added is up to
        // the caller.
        OutlinedButton(onClick = addRule, modifier = Modifier.fillMaxWidth()) {
            Text("Aggiungi cartella, regola WhatsApp o allegati privati Signal")
        }
        if (settings.appMode == AppMode.TELEGRAM_CLOUD) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // These two buttons differ only in the action. Both pass null instead of a path,
                // unlike the custom-folder buttons below, which pass the typed text.
                OutlinedButton(onClick = { applyFolderRule(null, FolderRuleAction.INCLUDE) }, modifier = Modifier.weight(1f)) {
                    Text("Includi tutto su Telegram, escluse le cartelle vietate")
                }
                OutlinedButton(onClick = { applyFolderRule(null, FolderRuleAction.EXCLUDE) }, modifier = Modifier.weight(1f)) {
                    Text("Escludi tutto (svuota l'inclusione su Telegram; storage e Room restano locali)")
                }
            }

            // Because this is remembered inside the mode check, the typed text is dropped if the
            // mode leaves TELEGRAM_CLOUD. It is not cleared after a rule is applied.
            var customRuleRoot by remember { mutableStateOf("") }
            TextField(
                value = customRuleRoot,
                onValueChange = { customRuleRoot = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Altra cartella da gestire") },
                singleLine = true
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // isNotBlank disables both buttons for empty or whitespace-only input. Otherwise
                // the text is passed untrimmed, so " DCIM " arrives with its spaces.
                OutlinedButton(
                    onClick = { applyFolderRule(customRuleRoot, FolderRuleAction.INCLUDE) },
                    modifier = Modifier.weight(1f),
                    enabled = customRuleRoot.isNotBlank()
                ) {
                    Text("Includi cartella")
                }
                OutlinedButton(
                    onClick = { applyFolderRule(customRuleRoot, FolderRuleAction.EXCLUDE) },
                    modifier = Modifier.weight(1f),
                    enabled = customRuleRoot.isNotBlank()
                ) {
                    Text("Escludi cartella")
                }
            }

            // With no albums, the heading is hidden as well as the chips.
            if (albums.isNotEmpty()) {
                Text("Regole album", style = MaterialTheme.typography.titleMedium)
                albums.forEach { album ->
                    val currentRule = when {
                        // Exclusion is checked first. An id present in both excludedAlbumIds and
                        // includedAlbumIds therefore shows EXCLUDE selected, not INCLUDE.
                        album.albumId in settings.excludedAlbumIds -> AlbumBackupRule.EXCLUDE
                        album.albumId in settings.includedAlbumIds -> AlbumBackupRule.INCLUDE
                        else -> AlbumBackupRule.NONE
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("${album.displayName} · ${album.totalCount} elementi")
                        // The row scrolls horizontally, so all chips stay reachable on narrow
                        // screens.
                        Row(
                            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // One chip per rule value, with the current one selected. Picking NONE
                            // is sent to setAlbumRule like any other value, with the album's id
                            // (AlbumBackupAction).
                            AlbumBackupRule.entries.forEach { rule ->
                                FilterChip(
                                    selected = currentRule == rule,
                                    onClick = AlbumBackupAction(setAlbumRule, album, rule, 2),
                                    label = {
                                        Text(
                                            when (rule) {
                                                // This when is used as a value over an enum, so it
                                                // must cover every entry. Adding an AlbumBackupRule
                                                // value without a label here fails to compile.
                                                AlbumBackupRule.NONE -> "Stato"
                                                AlbumBackupRule.INCLUDE -> "Include"
                                                AlbumBackupRule.EXCLUDE -> "Escludi"
                                            }
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
