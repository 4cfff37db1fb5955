package M1;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** media3's asynchronous MediaCodec adapter factory under its minified name; f is the queueing-synchronization flag. */
public final class d_2 implements MediaCodecAdapter.Factory {
    public boolean f;

    public d_2(c_2 callbackThread, c_2 queueingThread) { }

    @Override public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws java.io.IOException {
        return new androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(configuration);
    }
}
