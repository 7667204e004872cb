// Stand-in for ExoPlayer's MediaSource (obfuscated name w).
package e.b.a.a.g1;

public interface w {
    void e(com.google.android.exoplayer2.analytics.AnalyticsCollector listener);
}
