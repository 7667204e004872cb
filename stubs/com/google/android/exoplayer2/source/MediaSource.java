// Stand-in for ExoPlayer's MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    void removeEventListener(e.b.a.a.z0.a listener);
}
