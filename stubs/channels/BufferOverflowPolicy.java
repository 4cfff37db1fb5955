package channels;

import kotlinx.coroutines.channels.BufferOverflow;

/** Holder of kotlinx's BufferOverflow under an invented name. */
public final class BufferOverflowPolicy {
    public static final BufferOverflow DROP_OLDEST = BufferOverflow.DROP_OLDEST;
}
