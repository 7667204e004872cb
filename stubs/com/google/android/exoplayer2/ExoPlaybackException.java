// Stand-in for ExoPlayer's ExoPlaybackException: type (source, renderer or unexpected) and cause.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public int type;
    public Throwable cause;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
        this.cause = cause;
    }
}
