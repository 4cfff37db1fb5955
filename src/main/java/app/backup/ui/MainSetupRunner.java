package app.backup.ui;

import app.backup3.MediaSettings;
import app.license.MediaLicenseState;
import app.media.IconCache;
import v4.ViewModelState;

/**
 * Bundles everything the settings screen needs: four state objects, seventeen callbacks and a
 * Y.o_2 value. On each g call it hands all of them, in one fixed order, to
 * IconCache.settingsScreen, together with the first argument cast to M.p_2.
 */
public final class MainSetupRunner implements U3.e_2 {
    public final MediaSettings settings;
    public final TelegramClient state;
    public final MediaLicenseState repository;
    public final ViewModelState client;
    /**
     * onA through onQ are passed by position. A field added or moved here must take the same place
     * in the constructor and in the settingsScreen call, or callbacks of the same type would
     * silently swap.
     */
    public final U3.e_2 onA;
    public final U3.e_2 onB;
    public final U3.e_2 onC;
    public final U3.h_2 onD;
    public final U3.f_2 onE;
    public final U3.e_2 onF;
    public final U3.a_2 onG;
    public final U3.c_2 onH;
    public final U3.c_2 onI;
    public final U3.c_2 onJ;
    public final U3.a_2 onK;
    public final U3.c_2 onL;
    public final U3.c_2 onM;
    public final U3.c_2 onN;
    public final U3.e_2 onO;
    public final U3.a_2 onP;
    public final U3.a_2 onQ;
    public final Y.o_2 scope;

    public MainSetupRunner(MediaSettings settings, TelegramClient state, MediaLicenseState repository, ViewModelState client, U3.e_2 startBackup, U3.e_2 onRepairLocalDatabase, U3.e_2 onC, U3.h_2 onD, U3.f_2 onE, U3.e_2 onF, U3.a_2 onG, U3.c_2 onH, U3.c_2 onI, U3.c_2 onJ, U3.a_2 onK, U3.c_2 onL, U3.c_2 onM, U3.c_2 onN, U3.e_2 onO, U3.a_2 onP, U3.a_2 onQ, Y.o_2 scope, int flags) {
        this.settings = settings;
        this.state = state;
        this.repository = repository;
        this.client = client;
        // The first two callbacks arrive as startBackup and onRepairLocalDatabase but are stored
        // under the generic names onA and onB.
        this.onA = startBackup;
        this.onB = onRepairLocalDatabase;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
        this.onF = onF;
        this.onG = onG;
        this.onH = onH;
        this.onI = onI;
        this.onJ = onJ;
        this.onK = onK;
        this.onL = onL;
        this.onM = onM;
        this.onN = onN;
        this.onO = onO;
        this.onP = onP;
        this.onQ = onQ;
        this.scope = scope;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        // The call ends with the fixed constant 9 as its last argument.
        IconCache.settingsScreen(this.settings, this.state, this.repository, this.client, this.onA, this.onB, this.onC, this.onD, this.onE, this.onF, this.onG, this.onH, this.onI, this.onJ, this.onK, this.onL, this.onM, this.onN, this.onO, this.onP, this.onQ, this.scope, composer, M.d_2.W(9));
        return G3.o_2.a;
    }
}
