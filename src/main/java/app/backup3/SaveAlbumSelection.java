/*
 * Saves an album selection as two preference strings, first removing from the included ids every
 * id that is also excluded, so no id ends up in both. g casts its first argument to
 * MutablePreferences, k builds a copy carrying both sets and that state, and m computes the
 * difference, encodes each set with DataStoreHelper.joinLines and writes both keys.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * Takes the included set first and the excluded set second, and k keeps that order.
 */
public final class SaveAlbumSelection extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final Set includedAlbumIds;
    public final Set excludedAlbumIds;

    public SaveAlbumSelection(Set included, Set excluded, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.includedAlbumIds = included;
        this.excludedAlbumIds = excluded;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveAlbumSelection continuation = (SaveAlbumSelection) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveAlbumSelection continuation = new SaveAlbumSelection(this.includedAlbumIds, this.excludedAlbumIds, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        Collection list;
        Set includedAlbumIdsSet;
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        Set set = this.excludedAlbumIds;
        Iterable iterable = set;
        Set set1 = this.includedAlbumIds;
        // excludedAlbumIds is declared as a Set, so it is taken as a Collection here and the
        // isEmpty check runs on it directly.
        if (iterable instanceof Collection) {
            list = (Collection) iterable;
        } else {
            list = CollectionsKt.toList(iterable);
        }
        // Keeps the ids of includedAlbumIds that are not in excludedAlbumIds
        if (list.isEmpty()) {
            // With no exclusions the included ids are copied unchanged into a new set; for
            // example, included {a, b} is stored as {a, b}.
            includedAlbumIdsSet = CollectionsKt.toSet(set1);
        } else {
            LinkedHashSet remaining;
            // Because the excluded ids arrive as a Set, this loop runs. It keeps the included ids
            // in iteration order unless the excluded set contains them; for example, included {a,
            // b, c} with excluded {b, d} gives {a, c}, and d is ignored.
            if (list instanceof Set) {
                Set set2 = (Set) list;
                remaining = new LinkedHashSet();
                for (Object next : set1) {
                    if (!set2.contains(next)) {
                        remaining.add(next);
                    }
                }
            } else {
                remaining = new LinkedHashSet(set1);
                remaining.removeAll(list);
            }
            includedAlbumIdsSet = remaining;
        }
        String included = DataStoreHelper.joinLines(includedAlbumIdsSet);
        mutable.set(PreferenceKeys.includedAlbumIdsKey, included);
        // The excluded ids are written exactly as passed, including ids that never appeared in the
        // included set.
        String excluded = DataStoreHelper.joinLines(set);
        mutable.set(PreferenceKeys.excludedAlbumIdsKey, excluded);
        return G3.o_2.a;
    }
}
