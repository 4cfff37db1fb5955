/*
 * Chooses, on each invocation, between an onboarding screen and the main media screen, and gives
 * each one the state values and action callbacks it needs. The constructor stores twenty
 * references, and invoke reads them through getValue() only, so every invocation sees their values
 * at that moment. The onboarding branch passes four state values and seventeen callbacks to
 * IconCache.render. The main branch packs nineteen values into MediaRootState and forty-five
 * callbacks into MediaRootActions for MediaRoot.render. Each callback is built in its own block
 * that passes a key to h and reuses the object K returns, unless h reports true or that object is
 * M.l_2.a.
 */
package app.sync;

import app.backup.ui.TelegramAccountUi;

import app.backup3.MediaSettings;
import app.focus.FocusCallbacks;
import app.input.CallbackDispatcher;
import app.license.MediaLicenseState;
import app.media.IconCache;
import app.media3.MediaRootActions;
import app.media3.MediaRootState;
import app.root.MediaRoot;
import app.lanrevan.FunctionAdapter;
import app.background.ViewModelState;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

import net.lorvalor.media.MainActivity;
import net.lorvalor.media.data.MediaItemEntity;
import net.lorvalor.media.data.SpaceSavingsStats;
import net.lorvalor.media.data.TelegramUploadRateState;
import net.lorvalor.media.data.UploadQueueSummary;

/**
 * Implements the two-argument Function2 so it can be passed where such a function is expected; all
 * of its work happens in invoke, and the fields only carry the activity and the state references
 * from construction into each call.
 */
public final class MainScreenContent implements Function2 {
    /**
     * Both branches use it: every view model lookup starts from it, whether through
     * MainActivity.viewModelOf or getViewModel(); it is the key for the scan action and the two
     * ActivityFunction callbacks; and it is the Context from which the privacy preferences are
     * opened.
     */
    public final MainActivity activity;
    /**
     * Holds the MediaSettings value; both branches cast it to
     * MediaSettings, and its onboardingCompleted flag is the first gate of the onboarding check.
     */
    public final M.a0_2 settings;
    /**
     * Cast to TelegramAccountUi in both branches; the onboarding screen receives it directly as
     * its second value, and the main screen receives it as the tenth argument of MediaRootState.
     */
    public final M.a0_2 telegramAccount;
    /**
     * Read as MediaLicenseState in both branches.
     */
    public final M.a0_2 licenseState;
    /**
     * Cast to ViewModelState in both branches; it is the fourth value given to the onboarding
     * screen and the last of the nineteen arguments of MediaRootState.
     */
    public final M.a0_2 viewModelState;
    /**
     * items, folders, albums, jobs and folderRules are read only in the main branch, and each is
     * cast to a raw List, so the cast checks only that the value is a List and never checks the
     * element type.
     */
    public final M.a0_2 items;
    public final M.a0_2 folders;
    public final M.a0_2 albums;
    public final M.a0_2 jobs;
    /**
     * uploadSummary, uploadRate and spaceStats are read only in the main branch, cast to
     * UploadQueueSummary, TelegramUploadRateState and SpaceSavingsStats; a value of another type
     * throws ClassCastException during invoke, before anything is rendered.
     */
    public final M.a0_2 uploadSummary;
    public final M.a0_2 uploadRate;
    public final M.a0_2 spaceStats;
    public final M.a0_2 folderRules;
    /**
     * Cast to MediaItemEntity and placed twelfth in the MediaRootState call, just before
     * selectedIsExternal.
     */
    public final M.a0_2 selectedItem;
    /**
     * selectedIsExternal, loading and loadingRemote are cast to Boolean and take positions
     * thirteen, fifteen and sixteen of the MediaRootState call.
     */
    public final M.a0_2 selectedIsExternal;
    /**
     * resolvedUri, collectionTitle and notice are cast to String and take positions fourteen,
     * seventeen and eighteen of the MediaRootState call.
     */
    public final M.a0_2 resolvedUri;
    public final M.a0_2 loading;
    public final M.a0_2 loadingRemote;
    public final M.a0_2 collectionTitle;
    public final M.a0_2 notice;
    /**
     * Stores each reference without calling getValue(), so construction reads nothing. All
     * parameters but the activity share the type M.a0_2, so two arguments passed in swapped order
     * still compile; the mistake shows only at a cast in invoke, or not at all when both hold the
     * same type, such as two Lists.
     */
    public MainScreenContent(MainActivity activity, M.a0_2 settings, M.a0_2 telegramAccount, M.a0_2 licenseState, M.a0_2 viewModelState, M.a0_2 items, M.a0_2 folders, M.a0_2 albums, M.a0_2 jobs, M.a0_2 uploadSummary, M.a0_2 uploadRate, M.a0_2 spaceStats, M.a0_2 folderRules, M.a0_2 selectedItem, M.a0_2 selectedIsExternal, M.a0_2 resolvedUri, M.a0_2 loading, M.a0_2 loadingRemote, M.a0_2 collectionTitle, M.a0_2 notice) {
        super();
        this.activity = activity;
        this.settings = settings;
        this.telegramAccount = telegramAccount;
        this.licenseState = licenseState;
        this.viewModelState = viewModelState;
        this.items = items;
        this.folders = folders;
        this.albums = albums;
        this.jobs = jobs;
        this.uploadSummary = uploadSummary;
        this.uploadRate = uploadRate;
        this.spaceStats = spaceStats;
        this.folderRules = folderRules;
        this.selectedItem = selectedItem;
        this.selectedIsExternal = selectedIsExternal;
        this.resolvedUri = resolvedUri;
        this.loading = loading;
        this.loadingRemote = loadingRemote;
        this.collectionTitle = collectionTitle;
        this.notice = notice;
    }

    /**
     * Takes a composer object and a numeric flags value and returns Unit on every path. It may
     * return early; otherwise it evaluates the onboarding gate once and runs exactly one of the
     * two branches, each of which builds its callbacks, makes one render call and then calls s().
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The converted composer is the receiver of every later B, O, T, h, K, d0, s and p call,
        // and it is passed on to the render call of whichever branch runs.
        M.p_2 $composer = M.p_2.of(composerArg);
        // changedArg must be a Number, or this cast throws ClassCastException; only its two low
        // bits are tested below.
        int $changed = ((Number) changedArg).intValue();
        // B() is consulted only when the low two bits equal 2. For example, $changed = 6 gives 6 &
        // 3 = 2, so B() is asked; $changed = 3 gives 3, so the method goes on without calling B.
        // When B() returns true, O() is called and the method returns before reading any field,
        // building any callback or rendering.
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        // Declared outside the condition so the condition can assign it. Because of short-circuit
        // evaluation, the preferences are opened only when onboardingCompleted is true.
        SharedPreferences prefs;

        // Onboarding is shown until it is completed and disclosure and terms version 4 are accepted
        if (!((MediaSettings) settings.getValue()).onboardingCompleted || (prefs = activity.getApplicationContext().getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)).getInt("accepted_disclosure_version", 0) < 4 || prefs.getInt("accepted_terms_version", 0) < 4) {
            // Example of the gate: with onboardingCompleted true, disclosure version 4 and terms
            // version 3, the check 3 < 4 holds and this branch runs. With both versions at 4 or
            // above, such as 4 and 5, the else branch runs. A key that was never stored reads as
            // the default 0, which is below 4.
            $composer.T(1000715243);
            // These four values are read again here rather than reused from the condition. They go
            // to IconCache.render as its first four arguments, in this order: settings, Telegram
            // account, license state and view model state.
            MediaSettings onboardingSettings = (MediaSettings) settings.getValue();
            TelegramAccountUi onboardingTelegram = (TelegramAccountUi) telegramAccount.getValue();
            MediaLicenseState onboardingLicense = (MediaLicenseState) licenseState.getValue();
            ViewModelState onboardingViewState = (ViewModelState) viewModelState.getValue();
            // Each callback block repeats one pattern, described here once. It looks up a view
            // model, calls T with a literal of its own, passes the view model to h as the key and
            // reads the stored object with K. A new adapter is built and handed to d0 only when h
            // returned true or K returned M.l_2.a. Otherwise the object from K is reused as it is,
            // still bound to the view model it was built with. The block then ends with s().
            UploadViewModel onboardingVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907373794);
            // h is called on every pass, before K, whether or not an object was stored earlier;
            // because of the || below, the comparison with M.l_2.a runs only when h returned
            // false.
            boolean invalid$iv = $composer.h(onboardingVm);
            Object it$iv = $composer.K();
            if (invalid$iv || it$iv == M.l_2.a) {
                // Start, finish-local and finish-cloud use the same class with the same kind of
                // receiver, and the integers 0, 1 and 2 are the only arguments that differ; the
                // main branch uses 3 and 4 for storage mode and folder rules. In this method, no
                // adapter class is given the same final integer twice, so a new block needs an
                // unused one.
                OnboardingFunctionAdapter functionReferenceImpl = new OnboardingFunctionAdapter(onboardingVm, 0);


                it$iv = functionReferenceImpl;
                $composer.d0(it$iv);
            }
            // The cast applies whether the object came from K or was just built, so a stored
            // object that does not implement Function2 throws ClassCastException here instead of
            // being replaced.
            Function2 onboardingStart = (Function2) it$iv;

            $composer.s();
            UploadViewModel onboardingFinishLocalVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907371457);
            boolean invalid$iv3 = $composer.h(onboardingFinishLocalVm);
            Object it$iv3 = $composer.K();
            if (invalid$iv3 || it$iv3 == M.l_2.a) {
                OnboardingFunctionAdapter functionReferenceImpl3 = new OnboardingFunctionAdapter(onboardingFinishLocalVm, 1);


                it$iv3 = functionReferenceImpl3;
                $composer.d0(it$iv3);
            }
            Function2 onboardingFinishLocal = (Function2) it$iv3;

            $composer.s();
            UploadViewModel onboardingFinishCloudVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907369089);
            boolean invalid$iv5 = $composer.h(onboardingFinishCloudVm);
            Object it$iv5 = $composer.K();
            if (invalid$iv5 || it$iv5 == M.l_2.a) {
                OnboardingFunctionAdapter functionReferenceImpl5 = new OnboardingFunctionAdapter(onboardingFinishCloudVm, 2);


                it$iv5 = functionReferenceImpl5;
                $composer.d0(it$iv5);
            }
            Function2 onboardingFinishCloud = (Function2) it$iv5;

            $composer.s();
            UploadViewModel onboardingSourcesVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907366665);
            boolean invalid$iv7 = $composer.h(onboardingSourcesVm);
            Object it$iv7 = $composer.K();
            if (invalid$iv7 || it$iv7 == M.l_2.a) {
                // UpdateSourcesRef and ScheduleUpdateRef appear here in a short form that takes
                // only the view model; the main branch uses a long form naming updateSources and
                // updateSchedule, whose five and three Z parameters match the Function5 and
                // Function3 casts.
                UpdateSourcesRef functionReferenceImpl7 = new UpdateSourcesRef(onboardingSourcesVm);


                it$iv7 = functionReferenceImpl7;
                $composer.d0(it$iv7);
            }
            // This callback is the eighth argument of the onboarding render call, right after the
            // three OnboardingFunctionAdapter callbacks.
            Function5 onboardingSources = (Function5) it$iv7;

            $composer.s();
            UploadViewModel onboardingScheduleVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907364456);
            boolean invalid$iv9 = $composer.h(onboardingScheduleVm);
            Object it$iv9 = $composer.K();
            if (invalid$iv9 || it$iv9 == M.l_2.a) {
                ScheduleUpdateRef functionReferenceImpl9 = new ScheduleUpdateRef(onboardingScheduleVm);


                it$iv9 = functionReferenceImpl9;
                $composer.d0(it$iv9);
            }
            Function3 onboardingSchedule = (Function3) it$iv9;

            $composer.s();
            UploadViewModel onboardingMobileVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907361952);
            boolean invalid$iv11 = $composer.h(onboardingMobileVm);
            Object it$iv11 = $composer.K();
            if (invalid$iv11 || it$iv11 == M.l_2.a) {
                // Every SettingsActionRef in this method is cast to Function2. Here 4 backs mobile
                // data and 0 backs reviewer access; the main branch uses 2 and 3 in short form and
                // 1 in its one long form.
                SettingsActionRef functionReferenceImpl11 = new SettingsActionRef(onboardingMobileVm, 4);


                it$iv11 = functionReferenceImpl11;
                $composer.d0(it$iv11);
            }
            Function2 onboardingMobileData = (Function2) it$iv11;

            $composer.s();
            UploadViewModel onboardingBackgroundVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907359191);
            boolean invalid$iv13 = $composer.h(onboardingBackgroundVm);
            Object it$iv13 = $composer.K();
            if (invalid$iv13 || it$iv13 == M.l_2.a) {
                // Every FocusCallbacks in this method is cast to Function0 and every
                // CallbackDispatcher to Function1, so moving a block from one class to the other
                // also means changing its cast and its position in the render call.
                FocusCallbacks functionReferenceImpl13 = new FocusCallbacks(onboardingBackgroundVm, 14);


                it$iv13 = functionReferenceImpl13;
                $composer.d0(it$iv13);
            }
            Function0 onboardingBackgroundSettings = (Function0) it$iv13;

            $composer.s();
            UploadViewModel onboardingVendorVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907355929);
            boolean invalid$iv15 = $composer.h(onboardingVendorVm);
            Object it$iv15 = $composer.K();
            if (invalid$iv15 || it$iv15 == M.l_2.a) {
                // Vendor access uses 20 and phone uses 21; code, password, email address and email
                // code use 5 to 8, and the main branch numbers its long-form dispatchers 9 to 18
                // and its short-form one 19, so no CallbackDispatcher integer repeats.
                CallbackDispatcher functionReferenceImpl15 = new CallbackDispatcher(onboardingVendorVm, 20);


                it$iv15 = functionReferenceImpl15;
                $composer.d0(it$iv15);
            }
            Function1 onboardingVendorAccess = (Function1) it$iv15;

            $composer.s();
            UploadViewModel onboardingPhoneVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907353251);
            boolean invalid$iv17 = $composer.h(onboardingPhoneVm);
            Object it$iv17 = $composer.K();
            if (invalid$iv17 || it$iv17 == M.l_2.a) {
                CallbackDispatcher functionReferenceImpl17 = new CallbackDispatcher(onboardingPhoneVm, 21);


                it$iv17 = functionReferenceImpl17;
                $composer.d0(it$iv17);
            }
            Function1 onboardingPhone = (Function1) it$iv17;

            $composer.s();
            UploadViewModel onboardingCodeVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907350916);
            boolean invalid$iv19 = $composer.h(onboardingCodeVm);
            Object it$iv19 = $composer.K();
            if (invalid$iv19 || it$iv19 == M.l_2.a) {
                CallbackDispatcher functionReferenceImpl19 = new CallbackDispatcher(onboardingCodeVm, 5);


                it$iv19 = functionReferenceImpl19;
                $composer.d0(it$iv19);
            }
            Function1 onboardingCode = (Function1) it$iv19;

            $composer.s();
            UploadViewModel onboardingResendVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907348420);
            boolean invalid$iv21 = $composer.h(onboardingResendVm);
            Object it$iv21 = $composer.K();
            if (invalid$iv21 || it$iv21 == M.l_2.a) {
                // Resend is the only no-argument step among phone, code, resend, password, email
                // address and email code, so it alone uses FocusCallbacks, with 7, and becomes a
                // Function0.
                FocusCallbacks functionReferenceImpl21 = new FocusCallbacks(onboardingResendVm, 7);


                it$iv21 = functionReferenceImpl21;
                $composer.d0(it$iv21);
            }
            Function0 onboardingResend = (Function0) it$iv21;

            $composer.s();
            UploadViewModel onboardingPasswordVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907345984);
            boolean invalid$iv23 = $composer.h(onboardingPasswordVm);
            Object it$iv23 = $composer.K();
            if (invalid$iv23 || it$iv23 == M.l_2.a) {
                CallbackDispatcher functionReferenceImpl23 = new CallbackDispatcher(onboardingPasswordVm, 6);


                it$iv23 = functionReferenceImpl23;
                $composer.d0(it$iv23);
            }
            Function1 onboardingPassword = (Function1) it$iv23;

            $composer.s();
            UploadViewModel onboardingEmailAddressVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907343292);
            boolean invalid$iv25 = $composer.h(onboardingEmailAddressVm);
            Object it$iv25 = $composer.K();
            if (invalid$iv25 || it$iv25 == M.l_2.a) {
                CallbackDispatcher functionReferenceImpl25 = new CallbackDispatcher(onboardingEmailAddressVm, 7);


                it$iv25 = functionReferenceImpl25;
                $composer.d0(it$iv25);
            }
            Function1 onboardingEmailAddress = (Function1) it$iv25;

            $composer.s();
            UploadViewModel onboardingEmailCodeVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907340575);
            boolean invalid$iv27 = $composer.h(onboardingEmailCodeVm);
            Object it$iv27 = $composer.K();
            if (invalid$iv27 || it$iv27 == M.l_2.a) {
                CallbackDispatcher functionReferenceImpl27 = new CallbackDispatcher(onboardingEmailCodeVm, 8);


                it$iv27 = functionReferenceImpl27;
                $composer.d0(it$iv27);
            }
            Function1 onboardingEmailCode = (Function1) it$iv27;

            $composer.s();
            UploadViewModel onboardingReviewerVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907338050);
            boolean invalid$iv29 = $composer.h(onboardingReviewerVm);
            Object it$iv29 = $composer.K();
            if (invalid$iv29 || it$iv29 == M.l_2.a) {
                SettingsActionRef functionReferenceImpl29 = new SettingsActionRef(onboardingReviewerVm, 0);


                it$iv29 = functionReferenceImpl29;
                $composer.d0(it$iv29);
            }
            Function2 onboardingReviewerAccess = (Function2) it$iv29;

            $composer.s();
            // This callback and addSafFolderCallback are keyed on the activity itself, not on a view
            // model. They are rebuilt only when h reports true for the activity or K() returns
            // M.l_2.a.
            MainActivity safeActivity27 = activity;

            $composer.T(-1907335682);
            boolean invalid$iv31 = $composer.h(safeActivity27);
            Object it$iv31 = $composer.K();
            if (invalid$iv31 || it$iv31 == M.l_2.a) {
                // ActivityFunction is bound to the activity, not to a view model; 0 here and 1 for
                // addSafFolderCallback are its only uses in this method.
                ActivityFunction functionReferenceImpl31 = new ActivityFunction(safeActivity27, 0);


                it$iv31 = functionReferenceImpl31;
                $composer.d0(it$iv31);
            }
            Function0 onboardingDocumentsFolder = (Function0) it$iv31;

            $composer.s();
            UploadViewModel onboardingRecheckLicenseVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907333256);
            boolean invalid$iv33 = $composer.h(onboardingRecheckLicenseVm);
            Object it$iv33 = $composer.K();
            if (invalid$iv33 || it$iv33 == M.l_2.a) {
                // SettingsJobRef 0 backs this onboarding license recheck, while the main branch
                // builds a separate recheck with 4 on the same class, under a different T literal.
                SettingsJobRef functionReferenceImpl33 = new SettingsJobRef(onboardingRecheckLicenseVm, 0);


                it$iv33 = functionReferenceImpl33;
                $composer.d0(it$iv33);
            }
            Function0 onboardingRecheckLicense = (Function0) it$iv33;

            $composer.s();
            // The arguments are the four state values, then the seventeen callbacks in the order
            // built above, from start through license recheck, then null, the composer and the
            // literal 8. Neighbouring callbacks often share Function0, Function1 or Function2, so
            // a misplaced one still compiles.
            IconCache.render(onboardingSettings, onboardingTelegram, onboardingLicense, onboardingViewState, onboardingStart, onboardingFinishLocal, onboardingFinishCloud, onboardingSources, onboardingSchedule, onboardingMobileData, onboardingBackgroundSettings, onboardingVendorAccess, onboardingPhone, onboardingCode, onboardingResend, onboardingPassword, onboardingEmailAddress, onboardingEmailCode, onboardingReviewerAccess, onboardingDocumentsFolder, onboardingRecheckLicense, null, $composer, 8);
            // Ends the onboarding branch after rendering, with the same layout as the main branch,
            // which ends with s() after MediaRoot.render.
            $composer.s();

        } else {
            // The main branch runs only when all three gate checks pass. Each T literal in this
            // method appears exactly once, so a new block should use a literal found nowhere else
            // here.
            $composer.T(-1907326826);
            // Built anew on every invocation, unlike the callbacks below. Its nineteen arguments
            // are positional and include several Booleans and Strings, so a reorder compiles but
            // feeds the wrong field. A null value passes the casts and reaches MediaRootState as
            // null.
            MediaRootState mediaState = new MediaRootState((List) items.getValue(), (List) folders.getValue(), (List) albums.getValue(), (List) jobs.getValue(), (UploadQueueSummary) uploadSummary.getValue(), (TelegramUploadRateState) uploadRate.getValue(), (SpaceSavingsStats) spaceStats.getValue(), (List) folderRules.getValue(), (MediaSettings) settings.getValue(), (TelegramAccountUi) telegramAccount.getValue(), (MediaLicenseState) licenseState.getValue(), (MediaItemEntity) selectedItem.getValue(), (Boolean) selectedIsExternal.getValue(), (String) resolvedUri.getValue(), (Boolean) loading.getValue(), (Boolean) loadingRemote.getValue(), (String) collectionTitle.getValue(), (String) notice.getValue(), (ViewModelState) viewModelState.getValue());
            // The local copy of the activity serves both as the key passed to h and as the
            // receiver of the requestPermissionsOrScan reference below.
            MainActivity safeActivity = activity;

            $composer.T(-1907295559);
            boolean invalid$iv35 = $composer.h(safeActivity);
            Object it$iv35 = $composer.K();
            if (invalid$iv35 || it$iv35 == M.l_2.a) {
                // The long constructor form names its target directly: a count, the receiver, the
                // owning class, the method name, the signature string, a numeric argument and a
                // final integer, here 8. Unlike the view-model references that follow, the
                // receiver here is the activity and the owner is MainActivity. In every long form,
                // the first argument equals the number of parameters in the signature string, for
                // example 0 for requestPermissionsOrScan()V and 1 for openItem with one
                // MediaItemEntity.
                FocusCallbacks focusCallbacks = new FocusCallbacks(0, safeActivity, MainActivity.class, "requestPermissionsOrScan", "requestPermissionsOrScan()V", 0, 8);


                it$iv35 = focusCallbacks;
                $composer.d0(it$iv35);
            }
            // scanAction is the first argument of MediaRootActions; the other callbacks follow in
            // the order their blocks appear below, with the favourite callback last.
            Function0 scanAction = (Function0) it$iv35;

            $composer.p(false);
            // From here through the email-code callback, the view model comes from
            // getViewModel() and each block ends with p(false). Either way, the returned instance
            // is the key passed to h.
            UploadViewModel scanVm = activity.getViewModel();
            $composer.T(-1907293550);
            boolean invalid$iv37 = $composer.h(scanVm);
            Object it$iv37 = $composer.K();
            if (invalid$iv37 || it$iv37 == M.l_2.a) {
                // According to the descriptors, openItem takes a MediaItemEntity,
                // ensureRemotePreview, openAlbum and openFolder take a String, and
                // openSmartCollection takes a SmartCollectionTarget; all are cast to raw
                // Function1, and that cast does not check the argument type.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(1, scanVm, UploadViewModel.class, "openItem", "openItem(Lnet/lorvalor/media/data/MediaItemEntity;)V", 0, 9);


                it$iv37 = callbackDispatcher;
                $composer.d0(it$iv37);
            }
            Function1 openItemCallback = (Function1) it$iv37;

            $composer.p(false);
            UploadViewModel previewVm = activity.getViewModel();
            $composer.T(-1907291395);
            boolean invalid$iv39 = $composer.h(previewVm);
            Object it$iv39 = $composer.K();
            if (invalid$iv39 || it$iv39 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher2 = new CallbackDispatcher(1, previewVm, UploadViewModel.class, "ensureRemotePreview", "ensureRemotePreview(Ljava/lang/String;)V", 0, 10);


                it$iv39 = callbackDispatcher2;
                $composer.d0(it$iv39);
            }
            Function1 ensureRemotePreviewCallback = (Function1) it$iv39;

            $composer.p(false);
            UploadViewModel closeItemVm = activity.getViewModel();
            $composer.T(-1907289229);
            boolean invalid$iv41 = $composer.h(closeItemVm);
            Object it$iv41 = $composer.K();
            if (invalid$iv41 || it$iv41 == M.l_2.a) {
                FocusCallbacks focusCallbacks2 = new FocusCallbacks(0, closeItemVm, UploadViewModel.class, "closeItem", "closeItem()V", 0, 9);


                it$iv41 = focusCallbacks2;
                $composer.d0(it$iv41);
            }
            Function0 closeItemCallback = (Function0) it$iv41;

            $composer.p(false);
            UploadViewModel albumVm = activity.getViewModel();
            $composer.T(-1907287373);
            boolean invalid$iv43 = $composer.h(albumVm);
            Object it$iv43 = $composer.K();
            if (invalid$iv43 || it$iv43 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher3 = new CallbackDispatcher(1, albumVm, UploadViewModel.class, "openAlbum", "openAlbum(Ljava/lang/String;)V", 0, 11);


                it$iv43 = callbackDispatcher3;
                $composer.d0(it$iv43);
            }
            Function1 openAlbumCallback = (Function1) it$iv43;

            $composer.p(false);
            UploadViewModel folderVm = activity.getViewModel();
            $composer.T(-1907285484);
            boolean invalid$iv45 = $composer.h(folderVm);
            Object it$iv45 = $composer.K();
            if (invalid$iv45 || it$iv45 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher4 = new CallbackDispatcher(1, folderVm, UploadViewModel.class, "openFolder", "openFolder(Ljava/lang/String;)V", 0, 12);


                it$iv45 = callbackDispatcher4;
                $composer.d0(it$iv45);
            }
            Function1 openFolderCallback = (Function1) it$iv45;

            $composer.p(false);
            UploadViewModel smartVm = activity.getViewModel();
            $composer.T(-1907283267);
            boolean invalid$iv47 = $composer.h(smartVm);
            Object it$iv47 = $composer.K();
            if (invalid$iv47 || it$iv47 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher5 = new CallbackDispatcher(1, smartVm, UploadViewModel.class, "openSmartCollection", "openSmartCollection(Lnet/lorvalor/media/ui/screens/SmartCollectionTarget;)V", 0, 13);


                it$iv47 = callbackDispatcher5;
                $composer.d0(it$iv47);
            }
            Function1 openSmartCollectionCallback = (Function1) it$iv47;

            $composer.p(false);
            UploadViewModel clearVm = activity.getViewModel();
            $composer.T(-1907280903);
            boolean invalid$iv49 = $composer.h(clearVm);
            Object it$iv49 = $composer.K();
            if (invalid$iv49 || it$iv49 == M.l_2.a) {
                FocusCallbacks focusCallbacks3 = new FocusCallbacks(0, clearVm, UploadViewModel.class, "clearCollection", "clearCollection()V", 0, 10);


                it$iv49 = focusCallbacks3;
                $composer.d0(it$iv49);
            }
            Function0 clearCollectionCallback = (Function0) it$iv49;

            $composer.p(false);
            UploadViewModel backupVm = activity.getViewModel();
            $composer.T(-1907278861);
            boolean invalid$iv51 = $composer.h(backupVm);
            Object it$iv51 = $composer.K();
            if (invalid$iv51 || it$iv51 == M.l_2.a) {
                // backupOne, restore, freeSpace, share, openWith, edit and updateDeviceName are
                // String-to-Job references on FunctionAdapter with final integers 1 to 7. In this
                // branch, the numeric argument before the final integer is 8 for every long form
                // whose signature returns Job and 0 for every long form returning V.
                FunctionAdapter functionReferenceImpl35 = new FunctionAdapter(1, backupVm, UploadViewModel.class, "backupOne", "backupOne(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 1);


                it$iv51 = functionReferenceImpl35;
                $composer.d0(it$iv51);
            }
            Function1 backupOneCallback = (Function1) it$iv51;

            $composer.p(false);
            UploadViewModel startVm = activity.getViewModel();
            $composer.T(-1907276741);
            boolean invalid$iv53 = $composer.h(startVm);
            Object it$iv53 = $composer.K();
            if (invalid$iv53 || it$iv53 == M.l_2.a) {
                // startManualBackup and stopTransfers are no-argument Job references on
                // SettingsJobRef with 1 and 2; the short-form SettingsJobRef blocks later in this
                // branch use 3 to 8, and the onboarding branch uses 0.
                SettingsJobRef settingsJobRef = new SettingsJobRef(0, startVm, UploadViewModel.class, "startManualBackup", "startManualBackup()Lkotlinx/coroutines/Job;", 8, 1);


                it$iv53 = settingsJobRef;
                $composer.d0(it$iv53);
            }
            Function0 startManualBackupCallback = (Function0) it$iv53;

            $composer.p(false);
            UploadViewModel stopVm = activity.getViewModel();
            $composer.T(-1907274505);
            boolean invalid$iv55 = $composer.h(stopVm);
            Object it$iv55 = $composer.K();
            if (invalid$iv55 || it$iv55 == M.l_2.a) {
                SettingsJobRef settingsJobRef2 = new SettingsJobRef(0, stopVm, UploadViewModel.class, "stopTransfers", "stopTransfers()Lkotlinx/coroutines/Job;", 8, 2);


                it$iv55 = settingsJobRef2;
                $composer.d0(it$iv55);
            }
            Function0 stopTransfersCallback = (Function0) it$iv55;

            $composer.p(false);
            UploadViewModel restoreVm = activity.getViewModel();
            $composer.T(-1907272591);
            boolean invalid$iv57 = $composer.h(restoreVm);
            Object it$iv57 = $composer.K();
            if (invalid$iv57 || it$iv57 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl37 = new FunctionAdapter(1, restoreVm, UploadViewModel.class, "restore", "restore(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 2);


                it$iv57 = functionReferenceImpl37;
                $composer.d0(it$iv57);
            }
            Function1 restoreCallback = (Function1) it$iv57;

            $composer.p(false);
            UploadViewModel freeVm = activity.getViewModel();
            $composer.T(-1907270797);
            boolean invalid$iv59 = $composer.h(freeVm);
            Object it$iv59 = $composer.K();
            if (invalid$iv59 || it$iv59 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl39 = new FunctionAdapter(1, freeVm, UploadViewModel.class, "freeSpace", "freeSpace(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 3);


                it$iv59 = functionReferenceImpl39;
                $composer.d0(it$iv59);
            }
            Function1 freeSpaceCallback = (Function1) it$iv59;

            $composer.p(false);
            UploadViewModel shareVm = activity.getViewModel();
            $composer.T(-1907269073);
            boolean invalid$iv61 = $composer.h(shareVm);
            Object it$iv61 = $composer.K();
            if (invalid$iv61 || it$iv61 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl41 = new FunctionAdapter(1, shareVm, UploadViewModel.class, "share", "share(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 4);


                it$iv61 = functionReferenceImpl41;
                $composer.d0(it$iv61);
            }
            Function1 shareCallback = (Function1) it$iv61;

            $composer.p(false);
            UploadViewModel openVm = activity.getViewModel();
            $composer.T(-1907267374);
            boolean invalid$iv63 = $composer.h(openVm);
            Object it$iv63 = $composer.K();
            if (invalid$iv63 || it$iv63 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl43 = new FunctionAdapter(1, openVm, UploadViewModel.class, "openWith", "openWith(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 5);


                it$iv63 = functionReferenceImpl43;
                $composer.d0(it$iv63);
            }
            Function1 openWithCallback = (Function1) it$iv63;

            $composer.p(false);
            UploadViewModel editVm = activity.getViewModel();
            $composer.T(-1907265714);
            boolean invalid$iv65 = $composer.h(editVm);
            Object it$iv65 = $composer.K();
            if (invalid$iv65 || it$iv65 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl45 = new FunctionAdapter(1, editVm, UploadViewModel.class, "edit", "edit(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 6);


                it$iv65 = functionReferenceImpl45;
                $composer.d0(it$iv65);
            }
            Function1 editCallback = (Function1) it$iv65;

            $composer.p(false);
            UploadViewModel typesVm = activity.getViewModel();
            $composer.T(-1907263947);
            boolean invalid$iv67 = $composer.h(typesVm);
            Object it$iv67 = $composer.K();
            if (invalid$iv67 || it$iv67 == M.l_2.a) {
                // SimpleCallback and the three classes after it take their arguments in another
                // order: count, 0, owning class, receiver, name and signature, with no final
                // integer. When copying from the FunctionAdapter style, where the receiver comes
                // before the class, the order must change. updateTypes(ZZZZ)V has four booleans,
                // hence 4 and the Function4 cast.
                SimpleCallback simpleCallback = new SimpleCallback(4, 0, UploadViewModel.class, typesVm, "updateTypes", "updateTypes(ZZZZ)V");


                it$iv67 = simpleCallback;
                $composer.d0(it$iv67);
            }
            Function4 typesChangeCallback = (Function4) it$iv67;

            $composer.p(false);
            UploadViewModel sourcesVm = activity.getViewModel();
            $composer.T(-1907261897);
            boolean invalid$iv69 = $composer.h(sourcesVm);
            Object it$iv69 = $composer.K();
            if (invalid$iv69 || it$iv69 == M.l_2.a) {
                UpdateSourcesRef simpleCallback2 = new UpdateSourcesRef(5, 0, UploadViewModel.class, sourcesVm, "updateSources", "updateSources(ZZZZZ)V");


                it$iv69 = simpleCallback2;
                $composer.d0(it$iv69);
            }
            Function5 sourcesChangeCallback = (Function5) it$iv69;

            $composer.p(false);
            UploadViewModel thresholdsVm = activity.getViewModel();
            $composer.T(-1907259686);
            boolean invalid$iv71 = $composer.h(thresholdsVm);
            Object it$iv71 = $composer.K();
            if (invalid$iv71 || it$iv71 == M.l_2.a) {
                // updateThresholds(ZJZJZJ)V takes three boolean and long pairs, six parameters in
                // all, matching the count 6 and the cast to Function6.
                ThresholdsUpdateRef simpleCallback3 = new ThresholdsUpdateRef(6, 0, UploadViewModel.class, thresholdsVm, "updateThresholds", "updateThresholds(ZJZJZJ)V");


                it$iv71 = simpleCallback3;
                $composer.d0(it$iv71);
            }
            Function6 thresholdsChangeCallback = (Function6) it$iv71;

            $composer.p(false);
            UploadViewModel scheduleVm = activity.getViewModel();
            $composer.T(-1907257448);
            boolean invalid$iv73 = $composer.h(scheduleVm);
            Object it$iv73 = $composer.K();
            if (invalid$iv73 || it$iv73 == M.l_2.a) {
                ScheduleUpdateRef simpleCallback4 = new ScheduleUpdateRef(3, 0, UploadViewModel.class, scheduleVm, "updateSchedule", "updateSchedule(ZZZ)V");


                it$iv73 = simpleCallback4;
                $composer.d0(it$iv73);
            }
            Function3 scheduleChangeCallback = (Function3) it$iv73;

            $composer.p(false);
            UploadViewModel mobileVm = activity.getViewModel();
            $composer.T(-1907255008);
            boolean invalid$iv75 = $composer.h(mobileVm);
            Object it$iv75 = $composer.K();
            if (invalid$iv75 || it$iv75 == M.l_2.a) {
                // updateMobileDataPolicy(ZJ)V takes a boolean and a long, hence the count 2 and
                // the Function2 cast; this is the only long-form SettingsActionRef, with final
                // integer 1.
                SettingsActionRef functionReferenceImpl47 = new SettingsActionRef(2, mobileVm, UploadViewModel.class, "updateMobileDataPolicy", "updateMobileDataPolicy(ZJ)V", 0, 1);


                it$iv75 = functionReferenceImpl47;
                $composer.d0(it$iv75);
            }
            Function2 mobileDataPolicyChangeCallback = (Function2) it$iv75;

            $composer.p(false);
            UploadViewModel backgroundVm = activity.getViewModel();
            $composer.T(-1907252311);
            boolean invalid$iv77 = $composer.h(backgroundVm);
            Object it$iv77 = $composer.K();
            if (invalid$iv77 || it$iv77 == M.l_2.a) {
                FocusCallbacks focusCallbacks4 = new FocusCallbacks(0, backgroundVm, UploadViewModel.class, "openBackgroundExecutionSettings", "openBackgroundExecutionSettings()V", 0, 11);


                it$iv77 = focusCallbacks4;
                $composer.d0(it$iv77);
            }
            Function0 openBackgroundSettingsCallback = (Function0) it$iv77;

            $composer.p(false);
            UploadViewModel vendorVm = activity.getViewModel();
            $composer.T(-1907249113);
            boolean invalid$iv79 = $composer.h(vendorVm);
            Object it$iv79 = $composer.K();
            if (invalid$iv79 || it$iv79 == M.l_2.a) {
                // The descriptor (Z)V makes this a Function1 that expects a Boolean, unlike its
                // String-taking neighbours, which also share the Function1 type.
                CallbackDispatcher callbackDispatcher6 = new CallbackDispatcher(1, vendorVm, UploadViewModel.class, "confirmVendorBackgroundAccess", "confirmVendorBackgroundAccess(Z)V", 0, 14);


                it$iv79 = callbackDispatcher6;
                $composer.d0(it$iv79);
            }
            Function1 confirmVendorBackgroundAccessCallback = (Function1) it$iv79;

            $composer.p(false);
            UploadViewModel deviceVm = activity.getViewModel();
            $composer.T(-1907246406);
            boolean invalid$iv81 = $composer.h(deviceVm);
            Object it$iv81 = $composer.K();
            if (invalid$iv81 || it$iv81 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl49 = new FunctionAdapter(1, deviceVm, UploadViewModel.class, "updateDeviceName", "updateDeviceName(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 7);


                it$iv81 = functionReferenceImpl49;
                $composer.d0(it$iv81);
            }
            Function1 deviceNameChangeCallback = (Function1) it$iv81;

            $composer.p(false);
            UploadViewModel phoneVm = activity.getViewModel();
            $composer.T(-1907244195);
            boolean invalid$iv83 = $composer.h(phoneVm);
            Object it$iv83 = $composer.K();
            if (invalid$iv83 || it$iv83 == M.l_2.a) {
                // The Telegram steps use CallbackDispatcher 15 to 18 in long form and 19 in short
                // form for the email code, with resend on FocusCallbacks 12 between them; each
                // submit method takes one String, per its descriptor.
                CallbackDispatcher callbackDispatcher7 = new CallbackDispatcher(1, phoneVm, UploadViewModel.class, "submitTelegramPhone", "submitTelegramPhone(Ljava/lang/String;)V", 0, 15);


                it$iv83 = callbackDispatcher7;
                $composer.d0(it$iv83);
            }
            Function1 submitTelegramPhoneCallback = (Function1) it$iv83;

            $composer.p(false);
            UploadViewModel codeVm = activity.getViewModel();
            $composer.T(-1907241924);
            boolean invalid$iv85 = $composer.h(codeVm);
            Object it$iv85 = $composer.K();
            if (invalid$iv85 || it$iv85 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher8 = new CallbackDispatcher(1, codeVm, UploadViewModel.class, "submitTelegramCode", "submitTelegramCode(Ljava/lang/String;)V", 0, 16);


                it$iv85 = callbackDispatcher8;
                $composer.d0(it$iv85);
            }
            Function1 submitTelegramCodeCallback = (Function1) it$iv85;

            $composer.p(false);
            UploadViewModel resendVm = activity.getViewModel();
            $composer.T(-1907239492);
            boolean invalid$iv87 = $composer.h(resendVm);
            Object it$iv87 = $composer.K();
            if (invalid$iv87 || it$iv87 == M.l_2.a) {
                FocusCallbacks focusCallbacks5 = new FocusCallbacks(0, resendVm, UploadViewModel.class, "resendTelegramCode", "resendTelegramCode()V", 0, 12);


                it$iv87 = focusCallbacks5;
                $composer.d0(it$iv87);
            }
            Function0 resendTelegramCodeCallback = (Function0) it$iv87;

            $composer.p(false);
            UploadViewModel passwordVm = activity.getViewModel();
            $composer.T(-1907237120);
            boolean invalid$iv89 = $composer.h(passwordVm);
            Object it$iv89 = $composer.K();
            if (invalid$iv89 || it$iv89 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher9 = new CallbackDispatcher(1, passwordVm, UploadViewModel.class, "submitTelegramPassword", "submitTelegramPassword(Ljava/lang/String;)V", 0, 17);


                it$iv89 = callbackDispatcher9;
                $composer.d0(it$iv89);
            }
            Function1 submitTelegramPasswordCallback = (Function1) it$iv89;

            $composer.p(false);
            UploadViewModel emailVm = activity.getViewModel();
            $composer.T(-1907234492);
            boolean invalid$iv91 = $composer.h(emailVm);
            Object it$iv91 = $composer.K();
            if (invalid$iv91 || it$iv91 == M.l_2.a) {
                CallbackDispatcher callbackDispatcher10 = new CallbackDispatcher(1, emailVm, UploadViewModel.class, "submitTelegramEmailAddress", "submitTelegramEmailAddress(Ljava/lang/String;)V", 0, 18);


                it$iv91 = callbackDispatcher10;
                $composer.d0(it$iv91);
            }
            Function1 submitTelegramEmailAddressCallback = (Function1) it$iv91;

            $composer.p(false);
            UploadViewModel emailCodeVm = activity.getViewModel();
            $composer.T(-1907231839);
            boolean invalid$iv93 = $composer.h(emailCodeVm);
            Object it$iv93 = $composer.K();
            if (invalid$iv93 || it$iv93 == M.l_2.a) {
                // Alone among the Telegram steps in this branch, this one uses the short
                // constructor, with only the view model and 19.
                CallbackDispatcher callbackDispatcher11 = new CallbackDispatcher(emailCodeVm, 19);


                it$iv93 = callbackDispatcher11;
                $composer.d0(it$iv93);
            }
            Function1 submitTelegramEmailCodeCallback = (Function1) it$iv93;

            $composer.s();
            // From reviewer access through the notice callback, each block gets its view model
            // through MainActivity.viewModelOf and ends with s(), as in the onboarding branch.
            UploadViewModel reviewerAccessVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907229378);
            boolean invalid$iv95 = $composer.h(reviewerAccessVm);
            Object it$iv95 = $composer.K();
            if (invalid$iv95 || it$iv95 == M.l_2.a) {
                // Reviewer access uses SettingsActionRef 2 here but 0 in the onboarding branch;
                // they are separate objects under separate T literals, so editing one block leaves
                // the other unchanged.
                SettingsActionRef functionReferenceImpl51 = new SettingsActionRef(reviewerAccessVm, 2);


                it$iv95 = functionReferenceImpl51;
                $composer.d0(it$iv95);
            }
            Function2 reviewerAccessCallback = (Function2) it$iv95;

            $composer.s();
            UploadViewModel logoutVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907227016);
            boolean invalid$iv97 = $composer.h(logoutVm);
            Object it$iv97 = $composer.K();
            if (invalid$iv97 || it$iv97 == M.l_2.a) {
                // SettingsJobRef 3 to 8 back logout, license recheck, enabling the cloud, cleanup,
                // remote import and cache clearing, each cast to Function0.
                SettingsJobRef settingsJobRef3 = new SettingsJobRef(logoutVm, 3);


                it$iv97 = settingsJobRef3;
                $composer.d0(it$iv97);
            }
            Function0 telegramLogoutCallback = (Function0) it$iv97;

            $composer.s();
            UploadViewModel recheckLicenseVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907224840);
            boolean invalid$iv99 = $composer.h(recheckLicenseVm);
            Object it$iv99 = $composer.K();
            if (invalid$iv99 || it$iv99 == M.l_2.a) {
                SettingsJobRef settingsJobRef4 = new SettingsJobRef(recheckLicenseVm, 4);


                it$iv99 = settingsJobRef4;
                $composer.d0(it$iv99);
            }
            Function0 recheckLicenseCallback = (Function0) it$iv99;

            $composer.s();
            UploadViewModel enableCloudVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907222499);
            boolean invalid$iv101 = $composer.h(enableCloudVm);
            Object it$iv101 = $composer.K();
            if (invalid$iv101 || it$iv101 == M.l_2.a) {
                SettingsJobRef settingsJobRef5 = new SettingsJobRef(enableCloudVm, 5);


                it$iv101 = settingsJobRef5;
                $composer.d0(it$iv101);
            }
            Function0 enableTelegramCloudCallback = (Function0) it$iv101;

            $composer.s();
            UploadViewModel storageModeVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907220069);
            boolean invalid$iv103 = $composer.h(storageModeVm);
            Object it$iv103 = $composer.K();
            if (invalid$iv103 || it$iv103 == M.l_2.a) {
                // Storage mode and adding a folder rule take OnboardingFunctionAdapter 3 and 4,
                // after the onboarding branch's 0 to 2, and are cast to Function2 like those.
                OnboardingFunctionAdapter functionReferenceImpl53 = new OnboardingFunctionAdapter(storageModeVm, 3);


                it$iv103 = functionReferenceImpl53;
                $composer.d0(it$iv103);
            }
            Function2 storageModeChangeCallback = (Function2) it$iv103;

            $composer.s();
            UploadViewModel cleanupVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907217569);
            boolean invalid$iv105 = $composer.h(cleanupVm);
            Object it$iv105 = $composer.K();
            if (invalid$iv105 || it$iv105 == M.l_2.a) {
                SettingsJobRef settingsJobRef6 = new SettingsJobRef(cleanupVm, 6);


                it$iv105 = settingsJobRef6;
                $composer.d0(it$iv105);
            }
            Function0 cleanupVerifiedCopiesCallback = (Function0) it$iv105;

            $composer.s();
            MainActivity safeActivity10 = activity;
            $composer.T(-1907215234);
            boolean invalid$iv107 = $composer.h(safeActivity10);
            Object it$iv107 = $composer.K();
            if (invalid$iv107 || it$iv107 == M.l_2.a) {
                // Same ActivityFunction class as the onboarding documents-folder callback, told apart only by
                // index 1 versus 0.
                ActivityFunction activityFunction = new ActivityFunction(safeActivity10, 1);


                it$iv107 = activityFunction;
                $composer.d0(it$iv107);
            }
            Function0 addSafFolderCallback = (Function0) it$iv107;

            $composer.s();
            UploadViewModel addFolderRuleVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907212905);
            boolean invalid$iv109 = $composer.h(addFolderRuleVm);
            Object it$iv109 = $composer.K();
            if (invalid$iv109 || it$iv109 == M.l_2.a) {
                OnboardingFunctionAdapter functionReferenceImpl55 = new OnboardingFunctionAdapter(addFolderRuleVm, 4);


                it$iv109 = functionReferenceImpl55;
                $composer.d0(it$iv109);
            }
            Function2 addFolderRuleCallback = (Function2) it$iv109;

            $composer.s();
            UploadViewModel deleteFolderRuleVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907210694);
            boolean invalid$iv111 = $composer.h(deleteFolderRuleVm);
            Object it$iv111 = $composer.K();
            if (invalid$iv111 || it$iv111 == M.l_2.a) {
                // FunctionAdapter in short form uses 8 here and 9 for the cache maximum, after the
                // long forms' 1 to 7; both results are Function1.
                FunctionAdapter functionReferenceImpl57 = new FunctionAdapter(deleteFolderRuleVm, 8);


                it$iv111 = functionReferenceImpl57;
                $composer.d0(it$iv111);
            }
            Function1 deleteFolderRuleCallback = (Function1) it$iv111;

            $composer.s();
            UploadViewModel albumRuleVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907208423);
            boolean invalid$iv113 = $composer.h(albumRuleVm);
            Object it$iv113 = $composer.K();
            if (invalid$iv113 || it$iv113 == M.l_2.a) {
                SettingsActionRef functionReferenceImpl59 = new SettingsActionRef(albumRuleVm, 3);


                it$iv113 = functionReferenceImpl59;
                $composer.d0(it$iv113);
            }
            Function2 albumRuleChangeCallback = (Function2) it$iv113;

            $composer.s();
            UploadViewModel importRemoteVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907206282);
            boolean invalid$iv115 = $composer.h(importRemoteVm);
            Object it$iv115 = $composer.K();
            if (invalid$iv115 || it$iv115 == M.l_2.a) {
                SettingsJobRef settingsJobRef7 = new SettingsJobRef(importRemoteVm, 7);


                it$iv115 = settingsJobRef7;
                $composer.d0(it$iv115);
            }
            Function0 importRemoteCallback = (Function0) it$iv115;

            $composer.s();
            UploadViewModel clearCacheVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907204300);
            boolean invalid$iv117 = $composer.h(clearCacheVm);
            Object it$iv117 = $composer.K();
            if (invalid$iv117 || it$iv117 == M.l_2.a) {
                SettingsJobRef settingsJobRef8 = new SettingsJobRef(clearCacheVm, 8);


                it$iv117 = settingsJobRef8;
                $composer.d0(it$iv117);
            }
            Function0 clearCacheCallback = (Function0) it$iv117;

            $composer.s();
            UploadViewModel cacheMaxVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907202248);
            boolean invalid$iv119 = $composer.h(cacheMaxVm);
            Object it$iv119 = $composer.K();
            if (invalid$iv119 || it$iv119 == M.l_2.a) {
                FunctionAdapter functionReferenceImpl61 = new FunctionAdapter(cacheMaxVm, 9);


                it$iv119 = functionReferenceImpl61;
                $composer.d0(it$iv119);
            }
            Function1 cacheMaxChangeCallback = (Function1) it$iv119;

            $composer.s();
            UploadViewModel noticeShownVm = MainActivity.viewModelOf(activity);
            $composer.T(-1907200171);
            boolean invalid$iv121 = $composer.h(noticeShownVm);
            Object it$iv121 = $composer.K();
            if (invalid$iv121 || it$iv121 == M.l_2.a) {
                // No other FocusCallbacks here uses 13; the others use 7 to 12 and 14.
                FocusCallbacks focusCallbacks6 = new FocusCallbacks(noticeShownVm, 13);


                it$iv121 = focusCallbacks6;
                $composer.d0(it$iv121);
            }
            Function0 noticeShownCallback = (Function0) it$iv121;

            $composer.s();
            // The favourite callback is the only one written as a lambda rather than an adapter
            // class. It is keyed on the instance getViewModel() returns, and because the lambda
            // captures favoriteVm, a reused lambda keeps calling toggleFavorite on the instance it
            // was built with.
            UploadViewModel favoriteVm = activity.getViewModel();
            $composer.T(-1907240000);
            boolean invalidFavorite = $composer.h(favoriteVm);
            Object favorite = $composer.K();
            if (invalidFavorite || favorite == M.l_2.a) {
                // Returns Unit.INSTANCE to satisfy Function1<String, Unit>, and hands the id to
                // toggleFavorite unchanged.
                favorite = (Function1<String, Unit>) id -> {
                    favoriteVm.toggleFavorite(id);
                    return Unit.INSTANCE;
                };
                $composer.d0(favorite);
            }
            Function1 favoriteCallback = (Function1) favorite;
            $composer.s();
            // Forty-four callbacks (and the viewer's favourite) in the exact order of the MediaRootActions constructor. Many
            // share Function0 or Function1, so keep positions in step with that constructor when
            // adding or removing one.
            MediaRootActions mediaActions = new MediaRootActions(scanAction, openItemCallback, ensureRemotePreviewCallback, closeItemCallback, openAlbumCallback, openFolderCallback, openSmartCollectionCallback, clearCollectionCallback, backupOneCallback, startManualBackupCallback, stopTransfersCallback, restoreCallback, freeSpaceCallback, shareCallback, openWithCallback, editCallback, typesChangeCallback, sourcesChangeCallback, thresholdsChangeCallback, scheduleChangeCallback, mobileDataPolicyChangeCallback, openBackgroundSettingsCallback, confirmVendorBackgroundAccessCallback, deviceNameChangeCallback, submitTelegramPhoneCallback, submitTelegramCodeCallback, resendTelegramCodeCallback, submitTelegramPasswordCallback, submitTelegramEmailAddressCallback, submitTelegramEmailCodeCallback, reviewerAccessCallback, telegramLogoutCallback, recheckLicenseCallback, enableTelegramCloudCallback, storageModeChangeCallback, cleanupVerifiedCopiesCallback, addSafFolderCallback, addFolderRuleCallback, deleteFolderRuleCallback, albumRuleChangeCallback, importRemoteCallback, clearCacheCallback, cacheMaxChangeCallback, noticeShownCallback, favoriteCallback);
            // Renders the main screen from the freshly built state and the cached actions, passing
            // null and the literal 0 where the onboarding call passed null and 8.
            MediaRoot.render(mediaState, mediaActions, null, $composer, 0);
            $composer.s();

        }
        // The early return and both branches all end with Unit.INSTANCE, the value that stands for
        // no result in a Kotlin function.
        return Unit.INSTANCE;
    }
}
