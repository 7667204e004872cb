// Stand-in for ExoPlayer's BaseMediaSource: no event listener is ever attached, so removing one has nothing to do.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public abstract class BaseMediaSource implements MediaSource {
    @Override
    public void removeEventListener(AnalyticsCollector listener) {
    }
}
