/*
 * Hands every adapter request to media3's synchronous adapter factory.
 */
package D1;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** media3's synchronous MediaCodec adapter factory under its minified name. */
public final class i_2 implements MediaCodecAdapter.Factory {
    public i_2(int kind, boolean flag) { }

    @Override public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws java.io.IOException {
        return new androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter.Factory().createAdapter(configuration);
    }
}
