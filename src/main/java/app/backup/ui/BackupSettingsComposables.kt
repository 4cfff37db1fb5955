/*
 * Compose UI for the Cloud tab's settings. The wide BackupScreen receives settings, account,
 * licence and background state plus one callback per user action. It casts the untyped callbacks
 * to their real signatures once and lays out the sections in one scrolling column. The overload
 * taking MediaRootState and MediaRootActions only unpacks them into that call. The smaller
 * composables below are the shared rows and cards those sections, and the setup wizard, are built
 * from. State only flows down as parameters and changes only flow up through callbacks; the one
 * value held locally is the remembered megabyte text in StorageUsageRow.
 */
package app.backup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.background.ViewModelState
import app.backup3.AppMode
import app.backup3.MediaSettings
import app.license.LicenseState
import app.license.MediaLicenseState
import app.media3.MediaRootActions
import app.media3.MediaRootState
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderRuleAction
import net.lorvalor.media.data.FolderRuleEntity
import net.lorvalor.media.data.SpaceSavingsStats

/** A cast the compiler does not check: `as` to a function type checks its arity, which a composable lambda reports as 2. */
@Suppress("UNCHECKED_CAST")
internal fun <T> unchecked(value: Any?): T = value as T

/** Opens a web address; a device without a browser just does nothing. */
fun openLink(context: Context, url: String) {
    // Uri.parse and startActivity both run inside the try, so any Throwable they raise, such as no
    // activity able to handle ACTION_VIEW, is dropped and the tap has no effect.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (_: Throwable) {
    }
}

/**
 * The Cloud tab: account and login, licence, what to back up, when, storage mode, folder and album rules,
 * device name and remote cache. Parameters in the order BackupScreenContent (its restart lambda) passes them,
 * which is MediaRootActions' order from typesChange to cacheMaxChange.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun BackupScreen(
    settings: MediaSettings,
    account: TelegramAccountUi,
    license: MediaLicenseState,
    spaceSavings: SpaceSavingsStats,
    albums: List<*>,
    folderRules: List<*>,
    typesChange: Function4<*, *, *, *, Unit>,
    sourcesChange: Function5<*, *, *, *, *, Unit>,
    thresholdsChange: Function6<*, *, *, *, *, *, Unit>,
    scheduleChange: Function3<*, *, *, Unit>,
    mobileDataPolicyChange: Function2<*, *, Unit>,
    openBackgroundSettings: () -> Unit,
    background: ViewModelState,
    confirmVendorBackgroundAccess: Function1<*, Unit>,
    deviceNameChange: Function1<*, Unit>,
    telegramPhone: Function1<*, Unit>,
    telegramCode: Function1<*, Unit>,
    telegramResendCode: () -> Unit,
    telegramPassword: Function1<*, Unit>,
    telegramEmailAddress: Function1<*, Unit>,
    telegramEmailCode: Function1<*, Unit>,
    reviewerAccess: Function2<*, *, Unit>,
    telegramLogout: () -> Unit,
    recheckLicense: () -> Unit,
    enableTelegramCloud: () -> Unit,
    storageModeChange: Function2<*, *, Unit>,
    cleanupVerifiedCopies: () -> Unit,
    addSafFolder: () -> Unit,
    addFolderRule: Function2<*, *, Unit>,
    deleteFolderRule: Function1<*, Unit>,
    albumRuleChange: Function2<*, *, Unit>,
    importRemote: () -> Unit,
    clearCache: () -> Unit,
    cacheMaxChange: Function1<*, Unit>,
    modifier: Modifier?,
) {
    // A cast to a function type checks only the arity, because parameter types are erased. A
    // callback with four parameters of other types passes this cast and fails only when it is
    // invoked with Booleans.
    val types = typesChange as (Boolean, Boolean, Boolean, Boolean) -> Unit
    val sources = sourcesChange as (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit
    val thresholds = thresholdsChange as (Boolean, Long, Boolean, Long, Boolean, Long) -> Unit
    val schedule = scheduleChange as (Boolean, Boolean, Boolean) -> Unit
    val cacheMax = cacheMaxChange as (Long) -> Unit
    // A null modifier falls back to the empty Modifier. Modifier order matters here: fillMaxSize
    // gives the scroll container the whole screen, and padding applied after verticalScroll insets
    // the content inside the scrolled area, so the margin scrolls with the cards.
    Column(
        (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The account section has three states. When appMode is not TELEGRAM_CLOUD it shows the
        // gallery-only card and an enable button. When the login prompt is READY it shows the
        // account details and an unlink button. Any other login step shows the status text and the
        // login form.
        SettingsSection("Account Telegram", Icons.Filled.Send) {
            if (settings.appMode != AppMode.TELEGRAM_CLOUD) {
                // The singleton content is a three-argument lambda taking scope, composer and
                // changed flags. It is called directly with the column scope, a wrapper around the
                // current composer, and 0 as its flags.
                CloudScreenSingletons.galleryOnlyCard.invoke(this, runtime.Composer(currentComposer), 0)
                Button(onClick = enableTelegramCloud, modifier = Modifier.fillMaxWidth()) {
                    CloudScreenSingletons.enableTelegramCloudButton.invoke(this, runtime.Composer(currentComposer), 0)
                }
            } else if (account.prompt == TelegramLoginStep.READY) {
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
                    SectionContent(4, account).invoke(this)
                }
                OutlinedButton(onClick = telegramLogout, modifier = Modifier.fillMaxWidth()) { ButtonContent.unlink.invoke(this) }
            } else {
                Text(account.status, style = MaterialTheme.typography.bodyMedium)
                // The login form gets the current step, phone, code length and submitting flag.
                // Each login callback is cast here from its star-projected type to its String
                // signature, with reviewerAccess taking two strings.
                SettingsScreen(
                    account.prompt, account.phone, "", account.codeLength, account.submitting,
                    telegramPhone as (String) -> Unit, telegramCode as (String) -> Unit, telegramResendCode,
                    telegramPassword as (String) -> Unit, telegramEmailAddress as (String) -> Unit,
                    telegramEmailCode as (String) -> Unit, reviewerAccess as (String, String) -> Unit,
                )
                // Only the OTHER_DEVICE step adds the confirmation link. It is placed under the
                // login form inside the same section.
                if (account.prompt == TelegramLoginStep.OTHER_DEVICE) OtherDeviceLinkSection(account.confirmationLink)
            }
        }
        // The licence card sits directly in the column, between two sections, with its recheck
        // action shown.
        LicenseStatusCard(license, true, recheckLicense)
        SettingsSection("Cosa salvare", Icons.Filled.CloudUpload) {
            UploadSettingsSection(settings, types, sources, addSafFolder, thresholds).invoke(this)
        }
        SettingsSection("Quando", Icons.Filled.CloudDone) {
            // The schedule callback receives three untyped values and casts each to Boolean before
            // calling schedule. FlagToggleHandler gets this callback, the current settings and an
            // index: 0 for the automatic-backup switch, 1 for the charging-only switch.
            val onSchedule = U3.ScheduleCallback { w, a, c -> schedule(w as Boolean, a as Boolean, c as Boolean) }
            ToggleRow(settings.automaticBackup, "Backup automatico", FlagToggleHandler(onSchedule, settings, 0) as (Boolean) -> Unit)
            ToggleRow(settings.chargingOnly, "Solo durante la ricarica", FlagToggleHandler(onSchedule, settings, 1) as (Boolean) -> Unit)
            // The policy callback is passed on uncast; MobileDataPolicyRow casts it to (Boolean,
            // Long) itself.
            MobileDataPolicyRow(settings.mobileDataEnabled, settings.mobileDataMonthlyLimitBytes, settings.mobileDataUsedBytes, mobileDataPolicyChange)
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
                // The vendor confirmation callback is cast to (Boolean) -> Unit before it reaches
                // the summary card.
                BackgroundSummaryCardContent(background, settings, openBackgroundSettings, confirmVendorBackgroundAccess as (Boolean) -> Unit)
            }
        }
        SettingsSection("Conservazione", Icons.Filled.PhoneAndroid) {
            // The storage section uses the same content class as a section body, with kind 1 here
            // against SettingsSection's kind 0. It receives the settings, the storage-mode
            // callback and the space-savings stats.
            BackupSectionContent(settings, storageModeChange, spaceSavings, 1).invoke(this)
        }
        // Folder and album rules are drawn at column level by FoldersContent. The list casts are
        // unchecked, so a list holding another element type fails only when an element is read.
        FoldersContent(
            settings, folderRules as List<FolderRuleEntity>, addSafFolder, deleteFolderRule as (FolderRuleEntity) -> Unit,
            addFolderRule as (String?, FolderRuleAction) -> Unit, albums as List<AlbumBackupAggregate>, albumRuleChange as (String, AlbumBackupRule) -> Unit,
        )
        SettingsSection("Dispositivo", Icons.Filled.PhoneAndroid) {
            // The cache limit is edited in MB and reported in bytes, at 1048576 bytes per MB: 512
            // becomes 536870912.
            BackupSettingsSectionContent(settings, deviceNameChange as (String) -> Unit, { mb -> cacheMax(mb * 1048576L) }, clearCache)
            OutlinedButton(onClick = importRemote, modifier = Modifier.fillMaxWidth()) {
                CloudScreenSingletons.rebuildFromTelegramButton.invoke(this, runtime.Composer(currentComposer), 0)
            }
        }
    }
}

/** The Cloud tab as the main screen's frame shows it: its state and MediaRootActions, in BackupScreen's order. */
@Composable
internal fun BackupScreen(state: MediaRootState, actions: MediaRootActions, modifier: Modifier?) = with(actions) {
    // Every argument is positional. Swapping two arguments of the same function type, such as two
    // () -> Unit actions, would still compile and would wire the wrong action to a button, so this
    // list must follow the wide overload's parameter order exactly.
    BackupScreen(
        state.settings, state.telegram, state.license, state.spaceSavings, state.albums, state.folderRules,
        typesChange, sourcesChange, thresholdsChange, scheduleChange, mobileDataPolicyChange, openBackgroundSettings,
        state.backgroundExecutionStatus, confirmVendorBackgroundAccess, deviceNameChange, telegramPhone, telegramCode,
        telegramResendCode, telegramPassword, telegramEmailAddress, telegramEmailCode, reviewerAccess, telegramLogout,
        recheckLicense, enableTelegramCloud, storageModeChange, cleanupVerifiedCopies, addSafFolder, addFolderRule,
        deleteFolderRule, albumRuleChange, importRemote, clearCache, cacheMaxChange, modifier,
    )
}

/** A titled card of the settings screen; its body is BackupSectionContent kind 0. */
@Composable
fun SettingsSection(title: String, icon: ImageVector?, content: @Composable ColumnScope.() -> Unit) {
    // The card fills the width. The caller's content, the icon and the title go to
    // BackupSectionContent with kind 0, which is invoked in the card's column scope.
    Card(modifier = Modifier.fillMaxWidth()) {
        BackupSectionContent(content, icon, title, 0).invoke(this)
    }
}

/** A titled card with a description line (the folder rules), drawn as SettingsSection. */
@Composable
fun SectionCard(title: String, description: String, content: @Composable ColumnScope.() -> Unit) {
    // The icon is always the folder. The description line is drawn before the caller's content,
    // inside the same section body.
    SettingsSection(title, Icons.Filled.Folder) {
        Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        content()
    }
}

/** The backup types: everything, photos, videos, files; each chip's rule is SelectionToggleAction2. */
@Composable
fun BackupOptionsSection(settings: MediaSettings, onTypesChange: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
    // The chip callback receives four untyped values and casts each to Boolean before calling the
    // typed onTypesChange.
    val change = U3.g_2 { everything, photos, videos, files -> onTypesChange(everything as Boolean, photos as Boolean, videos as Boolean, files as Boolean) }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Chips are built in the order everything, photos, videos, files. forEachIndexed hands
        // each chip its position as the kind for SelectionToggleAction2, so reordering this list
        // gives each chip a different kind.
        listOf(
            SettingsLambda.SaveAllLabel to settings.backupEverything, SettingsLambda.PhotoLabel to settings.backupPhotos,
            SettingsLambda.VideoLabel to settings.backupVideos, SettingsLambda.FileLabel to settings.backupFiles,
        ).forEachIndexed { kind, (label, selected) ->
                FilterChip(selected = selected, onClick = SelectionToggleAction2(settings, change, kind), label = M.p_2.content(label))
            }
    }
}

/** UploadSettingsSection's name for the backup types row. */
@Composable
fun SourceSelector(settings: MediaSettings, onChange: (Boolean, Boolean, Boolean, Boolean) -> Unit) = BackupOptionsSection(settings, onChange)

/** Row with icon, texts and a switch (also the wizard's SettingSwitchRow). */
@Composable
fun ToggleRow(
    label: String,
    subtitle: String,
    icon: ImageVector,
    checked: Boolean,
    tint: Color? = null,
    onChange: (Boolean) -> Unit,
) {
    // The weighted text column takes all width left after the icon and the switch, which keeps the
    // switch at the row's end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null tint falls back to the current LocalContentColor.
        Icon(icon, contentDescription = null, tint = tint ?: LocalContentColor.current)
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Only the switch reacts to taps in this overload; the row itself is not clickable.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/** A label with a switch. */
@Composable
fun ToggleRow(checked: Boolean, label: String, onChange: (Boolean) -> Unit) = ToggleRow(label, true, checked, onChange)

/** A label with a switch that can be shown disabled. */
@Composable
fun ToggleRow(label: String, enabled: Boolean, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is toggleable and the Switch has a null onCheckedChange, so taps are handled
    // by the row alone and the switch only shows the state. With enabled false the row ignores
    // taps and the switch is drawn disabled.
    Row(Modifier.fillMaxWidth().toggleable(checked, enabled, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/** Tick box with its text (also the wizard's ConsentCheckbox and the background card's CheckboxRow). */
@Composable
fun CheckedOptionRow(checked: Boolean, text: String, onCheckedChange: (Boolean) -> Unit) {
    // The row click and the checkbox both call onCheckedChange with the negation of checked, so a
    // tap on either flips the value.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox reports its new value, which is !checked, so it behaves the same as a click
        // on the row.
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A choice card (the storage modes; also the wizard's StorageOptionRow). */
@Composable
fun ActionCard(selected: Boolean, title: String, text: String, onClick: () -> Unit, icon: ImageVector = Icons.Filled.CloudDone) {
    // The whole card is the click target. StatusCardContent draws the selected state, icon, title
    // and text, with null as its third argument.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        StatusCardContent(selected, icon, null, title, text).invoke(this)
    }
}

/** Count and size of one kind of removed copies. */
@Composable
fun SectionTitle(name: String, count: Long, bytes: Long, modifier: Modifier) {
    // FileTransferLine takes bytes, name, count, which is a different order from this function's
    // name, count, bytes.
    Card(modifier) { FileTransferLine(bytes, name, count) }
}

/** The button that picks the documents folder of the app sources outside MediaStore. */
@Composable
fun SafFolderButton(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { ButtonContent.chooseDocumentsFolder.invoke(this) }
}

/** Privacy text and legal links (also the wizard's LegalLinks); body SectionContent 2. */
@Composable
fun PrivacySection() {
    Column(Modifier.fillMaxWidth()) {
        // The current Context is the value handed to SectionContent kind 2.
        SectionContent(2, LocalContext.current).invoke(this)
    }
}

/** A size threshold: a switch, and while on the minimum in MB (MegabyteValueAction turns it into bytes). */
@Composable
fun StorageUsageRow(label: String, enabled: Boolean, value: Long, onChange: (Boolean, Long) -> Unit) {
    // The text holds whole megabytes, and integer division drops the rest: 1572864 bytes shows as
    // 1. The state is keyed on value, so a new value from outside replaces any edit that has not
    // been applied.
    val text = remember(value) { mutableStateOf((value / 1048576L).toString()) }
    // Flipping the switch reports the new flag together with the unchanged byte value.
    ToggleRow(label, true, enabled, { on -> onChange(on, value) })
    // The megabyte editor exists only while the threshold is on, and it animates in and out.
    AnimatedVisibility(enabled) {
        // Each report from the banner builds a MegabyteValueAction from the text state and a
        // callback. That callback casts its result to Long and forwards it with the selected flag
        // the banner reported.
        AnimatedBannerContent(text, { _, selected ->
            MegabyteValueAction(M.a0_2(text), U3.c_2<Any?, Any?> { bytes -> onChange(selected, bytes as Long) }).a()
        }, enabled).invoke(this)
    }
}

/** Mobile data switch (FlagLongCallback) and the monthly limit buttons (LongValueAction), with what the month used. */
@Suppress("UNCHECKED_CAST")
@Composable
fun MobileDataPolicyRow(enabled: Boolean, limitBytes: Long, usedBytes: Long, onChange: Function2<*, *, Unit>) {
    // The row's callback receives untyped values and casts them to Boolean and Long before calling
    // the caller's policy callback.
    val change = U3.e_2<Any?, Any?, Any?> { on, limit -> (onChange as (Boolean, Long) -> Unit)(on as Boolean, limit as Long) }
    // The subtitle follows the switch. FlagLongCallback receives the current limit, so toggling
    // mobile data reports it together with the unchanged limit.
    ToggleRow("Usa anche i dati mobili", if (enabled) "Con limite mensile configurabile" else "Il backup attende il Wi-Fi", Icons.Filled.SignalCellularAlt,
        enabled, onChange = FlagLongCallback(0, limitBytes, change) as (Boolean) -> Unit)
    // The usage line and the limit chips appear only while mobile data is on.
    if (enabled) {
        Text("Limite mensile dati SIM · usati ${formatBytes(usedBytes)}", style = MaterialTheme.typography.titleSmall)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Limits are whole multiples of 1073741824 bytes, so 5 becomes 5368709120. A chip is
            // selected only when the stored limit equals its exact byte count, so any other stored
            // limit selects no chip.
            for (gigabytes in listOf(5L, 10L, 20L)) {
                FilterChip(selected = limitBytes == 1_073_741_824L * gigabytes, onClick = LongValueAction(change, 1_073_741_824L * gigabytes), label = { Text("$gigabytes GB") })
            }
        }
    }
}

/** The licence card with its (re)check button (the wizard's LicenseSection). */
@Composable
fun LicenseStatusCard(license: MediaLicenseState, showAction: Boolean, onVerify: () -> Unit) = LicenseSection(LicenseState(license), showAction, onVerify)

/** Telegram asks to confirm the login on another device: open or copy its link (LinkActions). */
@Composable
fun OtherDeviceLinkSection(link: String) {
    val context = LocalContext.current
    Text(link, style = MaterialTheme.typography.bodySmall)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each button builds its own LinkActions, kind 0 for opening and kind 1 for copying. A new
        // instance is built on every recomposition rather than remembered.
        Button(onClick = LinkActions(context, link, 0)) { ButtonContent.openLink.invoke(this) }
        OutlinedButton(onClick = LinkActions(context, link, 1)) { ButtonContent.copyLink.invoke(this) }
    }
}
