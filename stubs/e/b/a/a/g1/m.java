// Stand-in for ExoPlayer's BaseMediaSource (obfuscated name m): no event listener is ever attached, so removing one has nothing to do.
package e.b.a.a.g1;

public abstract class m implements w {
    @Override
    public void e(com.google.android.exoplayer2.analytics.AnalyticsCollector listener) {
    }
}
