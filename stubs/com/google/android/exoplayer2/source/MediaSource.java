// Stand-in for ExoPlayer's MediaSource.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public interface MediaSource {
    /**
     * ExoPlayer's takes any MediaSourceEventListener.
     */
    void removeEventListener(AnalyticsCollector listener);
}
