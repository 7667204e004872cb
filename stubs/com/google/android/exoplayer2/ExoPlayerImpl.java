// Stand-in for ExoPlayer's ExoPlayerImpl: listener holders, event handler, internal player, state.
package com.google.android.exoplayer2;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerImpl {
    public final CopyOnWriteArrayList<BasePlayer.ListenerHolder> listeners = new CopyOnWriteArrayList<>();
    public final ExoPlayerImplInternal internalPlayer;
    public final Handler eventHandler;
    // The playback info is just the playback state (Player.STATE_IDLE to STATE_ENDED).
    public volatile int playbackInfo = Player.STATE_IDLE;

    public ExoPlayerImpl(ExoPlayerImplInternal internalPlayer, Handler eventHandler) {
        this.internalPlayer = internalPlayer;
        this.eventHandler = eventHandler;
    }

    public PlayerMessage createMessage(Renderer target) {
        return new PlayerMessage(target);
    }

    public int getResetPlaybackInfo(boolean resetPosition, boolean resetState, boolean resetError, int playbackState) {
        return playbackState;
    }
}
