// Stand-in for ExoPlayer's AnalyticsCollector: collects nothing.
package com.google.android.exoplayer2.analytics;

public class AnalyticsCollector {
    public AnalyticsCollector(com.google.android.exoplayer2.util.Clock clock) {
    }
}
