// Stand-in for ExoPlayer's Renderer: track type and message target.
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();

    void handleMessage(int messageType, Object payload);
}
