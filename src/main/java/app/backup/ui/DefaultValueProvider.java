/*
 * Supplies a starting value for each index. Most indexes return a fresh mutable state that holds a
 * default, such as an empty set, false or true, a ConflictPolicy, an empty string, a
 * ContentSection or a MediaFilter. Indexes 10 and 11 look up SQLite methods through reflection and
 * fall back to null on any failure. The rest return fixed values.
 */
package app.backup.ui;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

import U3.ActionCallback;
import M.ComposerEmpty;
import M.RuntimeHelpers;
import kotlin.collections.SetsKt;
import G3.LazyValue;
import S2.SQLiteReflection;
import app.backup3.ConflictPolicy;
import app.gallery.MediaFilter;
import app.licensing.LicensingState;
import app.media3.ContentSection;

public final class DefaultValueProvider implements ActionCallback {
    public final int index;

    public DefaultValueProvider(int index) {
        this.index = index;
    }

    @Override // U3.ActionCallback
    public final Object invoke() {
        // Any index outside 0..17 falls to default and yields a MediaFilter.ALL state. Cases 1, 3,
        // 4, 8 and 17 each give a false state, and case 2 gives a true one.
        switch (this.index) {
            case 0:
                return RuntimeHelpers.mutableStateOf(SetsKt.emptySet(), ComposerEmpty.policy);
            case 1:
                return RuntimeHelpers.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            case 2:
                return RuntimeHelpers.mutableStateOf(Boolean.TRUE, ComposerEmpty.policy);
            case 3:
                return RuntimeHelpers.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            case 4:
                return RuntimeHelpers.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            case 5:
                return RuntimeHelpers.mutableStateOf(ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM, ComposerEmpty.policy);
            case 6:
                return RuntimeHelpers.mutableStateOf("", ComposerEmpty.policy);
            case 7:
                return RuntimeHelpers.mutableStateOf("", ComposerEmpty.policy);
            case 8:
                return RuntimeHelpers.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            // Returns Unit itself, with no state wrapped around it.
            case 9:
                return G3.Unit.INSTANCE;
            case 10:
                // Hidden SQLiteDatabase method, looked up reflectively; null when unavailable
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // Catching Throwable means any lookup or access failure, errors included, ends
                    // as null, so callers only ever get a Method or null.
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 11:
                // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on the session type
                try {
                    // Depends on the Method held in SQLiteReflection.threadSessionMethod: the
                    // lookup runs on that method's return type, so a null Method or a null return
                    // type yields null here.
                    Method method = (Method) ((LazyValue) SQLiteReflection.threadSessionMethod).getValue();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            // The parameter types must match exactly (int,
                            // SQLiteTransactionListener, int, CancellationSignal). Any other
                            // signature throws NoSuchMethodException, which the catch below turns
                            // into null.
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable unused2) {
                    return null;
                }
            // Cases 12 to 14 skip state wrapping: a constant true, a new LicensingState on each
            // call, and null.
            case 12:
                return Boolean.TRUE;
            case 13:
                return new LicensingState();
            case 14:
                return null;
            case 15:
                return RuntimeHelpers.mutableStateOf(ContentSection.MEDIA, ComposerEmpty.policy);
            case 16:
                return RuntimeHelpers.mutableStateOf("", ComposerEmpty.policy);
            case 17:
                return RuntimeHelpers.mutableStateOf(Boolean.FALSE, ComposerEmpty.policy);
            default:
                return RuntimeHelpers.mutableStateOf(MediaFilter.ALL, ComposerEmpty.policy);
        }
    }
}
