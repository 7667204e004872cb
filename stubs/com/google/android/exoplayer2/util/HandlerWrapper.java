// Stand-in for ExoPlayer's HandlerWrapper: only sendEmptyMessage is used.
package com.google.android.exoplayer2.util;

public interface HandlerWrapper {
    boolean sendEmptyMessage(int what);
}
