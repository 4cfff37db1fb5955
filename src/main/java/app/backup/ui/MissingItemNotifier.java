package app.backup.ui;

import net.lorvalor.media.data.LocalAvailability;
import net.lorvalor.media.data.MediaItemEntity;
import net.lorvalor.media.data.MediaKind;

/**
 * Runs one check on a single entity: its stable id goes to the callback only when the entity is
 * not available on the device and is not of kind FILE.
 */
public final class MissingItemNotifier extends M3.i_2 implements U3.e_2 {

    public final MediaItemEntity entity;

    public final U3.c_2 callback;

    /**
     * Entity and callback are stored so that k() can copy them into a fresh instance bound to
     * another continuation.
     */
    public MissingItemNotifier(MediaItemEntity entity, U3.c_2 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        MediaItemEntity entity = this.entity;
        // Report items that are not on the device, unless they are plain files.
        if (entity.getLocalAvailability() != LocalAvailability.AVAILABLE && entity.getMediaKind() != MediaKind.FILE) {
            this.callback.invoke(entity.getStableId());
            return G3.o_2.a;
        }
        return G3.o_2.a;
    }

    @Override
    public final Object g(Object scope, Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // A fresh instance is built through k with the given continuation, and m runs on it
        // directly; the unit value is returned, not m's result.
        MissingItemNotifier notifier = (MissingItemNotifier) k((kotlin.coroutines.Continuation) obj, coroutineScope);
        kotlin.Unit unit = G3.o_2.a;
        notifier.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation continuation, Object obj) {
        return new MissingItemNotifier(this.entity, this.callback, continuation);
    }
}
