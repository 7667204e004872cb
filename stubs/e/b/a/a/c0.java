// Stand-in for ExoPlayer's ExoPlayerImpl (obfuscated name c0): listener holders, event handler, internal player, state.
package e.b.a.a;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public class c0 {
    public final CopyOnWriteArrayList<s.a> h = new CopyOnWriteArrayList<>();
    public final d0 f;
    public final Handler e_4;
    // The playback info is just the playback state (1 idle, 2 buffering, 3 ready, 4 ended).
    public volatile int u_2 = 1;

    public c0(d0 internalPlayer, Handler eventHandler) {
        f = internalPlayer;
        e_4 = eventHandler;
    }

    public r0 A(t0 target) {
        return new r0(target);
    }

    public int B(boolean resetPosition, boolean resetState, boolean resetError, int playbackState) {
        return playbackState;
    }
}
