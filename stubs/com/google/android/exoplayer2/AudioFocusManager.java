// Stand-in for ExoPlayer's AudioFocusManager: with no audio attributes it leaves focus to the app.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;

public class AudioFocusManager {
    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    public AudioAttributes audioAttributes;
    public int focusGain;

    // Focus is requested by the app's own AudioFocusHandler.
    public int requestAudioFocus() {
        return PLAYER_COMMAND_PLAY_WHEN_READY;
    }

    public void abandonAudioFocus(boolean forceAbandon) {
    }
}
