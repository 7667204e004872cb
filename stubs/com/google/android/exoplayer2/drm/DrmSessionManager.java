// Stand-in for ExoPlayer's DrmSessionManager: type only, no DRM here.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
