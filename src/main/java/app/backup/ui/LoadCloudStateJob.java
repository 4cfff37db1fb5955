package app.backup.ui;

import app.backup3.AppMode;
import app.backup3.MediaSettings;

/**
 * k builds a fresh copy bound to the new continuation, and g runs that copy, so the captured
 * fields are the same each run.
 */
public final class LoadCloudStateJob extends M3.i_2 implements U3.e_2 {
    public final MediaSettings settings;
    public final TelegramClient state;
    public final M.a0_2 appModeFlow;
    public final M.a0_2 stepFlow;

    public LoadCloudStateJob(MediaSettings settings, TelegramClient state, M.a0_2 appModeFlow, M.a0_2 stepFlow, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.state = state;
        this.appModeFlow = appModeFlow;
        this.stepFlow = stepFlow;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return ((LoadCloudStateJob) k((kotlin.coroutines.Continuation) continuation, (kotlinx.coroutines.CoroutineScope) scope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation continuation, Object value) {
        return new LoadCloudStateJob(settings, state, appModeFlow, stepFlow, continuation);
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        MediaSettings mediaSettings = this.settings;
        // A pending cloud setup moves on to sources once logged in, else to the Telegram login.
        if (!mediaSettings.onboardingCompleted && mediaSettings.appMode == AppMode.TELEGRAM_CLOUD && this.appModeFlow.getValue() != AppMode.TELEGRAM_CLOUD) {
            // Setting appModeFlow to TELEGRAM_CLOUD makes the check false on later runs, so
            // stepFlow is not set again while appModeFlow keeps that value.
            this.appModeFlow.setValue(AppMode.TELEGRAM_CLOUD);
            this.stepFlow.setValue(this.state.loginStep == TelegramLoginStep.READY ? SetupStep.SOURCES : SetupStep.TELEGRAM);
        }
        return G3.o_2.a;
    }
}
