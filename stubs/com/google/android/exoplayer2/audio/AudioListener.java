// Stand-in for ExoPlayer's AudioListener.
package com.google.android.exoplayer2.audio;

public interface AudioListener {
    void onAudioAttributesChanged(AudioAttributes audioAttributes);
}
