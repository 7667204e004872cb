// Stand-in for ExoPlayer's BaseMediaSource: no event listener is ever attached, so removing one has nothing to do.
package com.google.android.exoplayer2.source;

public abstract class BaseMediaSource implements MediaSource {
    @Override
    public void removeEventListener(e.b.a.a.z0.a listener) {
    }
}
