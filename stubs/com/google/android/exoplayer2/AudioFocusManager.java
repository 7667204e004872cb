// Stand-in for ExoPlayer's AudioFocusManager: with no audio attributes it leaves focus to the app.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;

public class AudioFocusManager {
    public AudioAttributes audioAttributes;
    public int focusGain;

    // Player command: 1 play when ready. Focus is requested by the app's own AudioFocusHandler.
    public int requestAudioFocus() {
        return 1;
    }

    public void abandonAudioFocus(boolean forceAbandon) {
    }
}
