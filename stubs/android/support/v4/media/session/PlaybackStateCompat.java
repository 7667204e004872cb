// Stand-in for PlaybackStateCompat: state and available actions, with the library's constant values.
package android.support.v4.media.session;

import android.os.Bundle;

import java.util.List;

public class PlaybackStateCompat {
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final long ACTION_STOP = 1L;
    public static final long ACTION_PAUSE = 2L;
    public static final long ACTION_PLAY = 4L;
    public static final long ACTION_SKIP_TO_PREVIOUS = 16L;
    public static final long ACTION_SKIP_TO_NEXT = 32L;
    public static final long ACTION_SEEK_TO = 256L;
    public static final long ACTION_PLAY_PAUSE = 512L;
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1024L;
    public static final long ACTION_PLAY_FROM_SEARCH = 2048L;

    public final int mState;
    public final long mActions;

    /**
     * The position, buffered position, speed, error, update time, custom actions, active item and
     * extras are all dropped, and only state and actions are kept, unlike the library, which
     * stores every argument.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
                               CharSequence errorMessage, long updateTime, List<CustomAction> customActions,
                               long activeItemId, Bundle extras) {
        mState = state;
        mActions = actions;
    }

    public int getState() {
        return mState;
    }

    public static class CustomAction {
    }
}
