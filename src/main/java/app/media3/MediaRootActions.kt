package app.media3

/**
 * Star-projected handlers cannot be invoked as typed here; a caller must cast each to its concrete
 * function type first. Equality compares lambdas, so recreating any one makes the whole bundle
 * unequal.
 */
internal data class MediaRootActions(
    val scan: () -> Unit,
    val openItem: Function1<*, Unit>,
    val ensureRemotePreview: Function1<*, Unit>,
    val closeItem: () -> Unit,
    val openAlbum: Function1<*, Unit>,
    val openFolder: Function1<*, Unit>,
    val openSmartCollection: Function1<*, Unit>,
    val clearCollection: () -> Unit,
    val backupOne: Function1<*, Unit>,
    val startManualBackup: () -> Unit,
    val stopTransfers: () -> Unit,
    val restore: Function1<*, Unit>,
    val freeSpace: Function1<*, Unit>,
    val share: Function1<*, Unit>,
    val openWith: Function1<*, Unit>,
    val edit: Function1<*, Unit>,
    val typesChange: Function4<*, *, *, *, Unit>,
    val sourcesChange: Function5<*, *, *, *, *, Unit>,
    val thresholdsChange: Function6<*, *, *, *, *, *, Unit>,
    val scheduleChange: Function3<*, *, *, Unit>,
    val mobileDataPolicyChange: Function2<*, *, Unit>,
    val openBackgroundSettings: () -> Unit,
    val confirmVendorBackgroundAccess: Function1<*, Unit>,
    val deviceNameChange: Function1<*, Unit>,
    val telegramPhone: Function1<*, Unit>,
    val telegramCode: Function1<*, Unit>,
    val telegramResendCode: () -> Unit,
    val telegramPassword: Function1<*, Unit>,
    val telegramEmailAddress: Function1<*, Unit>,
    val telegramEmailCode: Function1<*, Unit>,
    val reviewerAccess: Function2<*, *, Unit>,
    val telegramLogout: () -> Unit,
    val recheckLicense: () -> Unit,
    val enableTelegramCloud: () -> Unit,
    val storageModeChange: Function2<*, *, Unit>,
    val cleanupVerifiedCopies: () -> Unit,
    val addSafFolder: () -> Unit,
    val addFolderRule: Function2<*, *, Unit>,
    val deleteFolderRule: Function1<*, Unit>,
    val albumRuleChange: Function2<*, *, Unit>,
    val importRemote: () -> Unit,
    val clearCache: () -> Unit,
    val cacheMaxChange: Function1<*, Unit>,
    val noticeShown: () -> Unit
)
