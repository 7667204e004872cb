// Stand-in for ExoPlayer's WakeLockManager: stayAwake = stay awake while playing (no wake lock is taken here).
package com.google.android.exoplayer2;

public class WakeLockManager {
    public boolean stayAwake;
}
