// Stand-in for ExoPlayer's C: the constants the app names.
package com.google.android.exoplayer2;

public final class C {
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int USAGE_MEDIA = 1;
    public static final int ALLOW_CAPTURE_BY_ALL = 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int MSG_SET_AUDIO_ATTRIBUTES = 3;
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
}
