// Stand-in for ExoPlayer's ExoPlayerImplInternal: an internal thread that waits for MSG_RELEASE (7).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.HandlerWrapper;

/**
 * ExoPlayer's internal thread handles every playback message; this one ignores all but 7, runs
 * onRelease and ends.
 */
public class ExoPlayerImplInternal {
    public boolean released;
    public final Thread internalPlaybackThread;
    private int message;
    // Hands a message to the internal thread.
    public final HandlerWrapper handler = what -> {
        synchronized (this) {
            message = what;
            notifyAll();
        }
        return true;
    };

    public ExoPlayerImplInternal(Runnable onRelease) {
        internalPlaybackThread = new Thread(() -> {
            try {
                synchronized (this) {
                    while (message != 7) wait();
                }
            } catch (InterruptedException ignored) {
            }
            onRelease.run();
            synchronized (this) {
                released = true;
                notifyAll();
            }
        }, "ExoPlayerImplInternal");
        internalPlaybackThread.setDaemon(true);
        internalPlaybackThread.start();
    }
}
