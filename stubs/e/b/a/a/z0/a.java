// Stand-in for ExoPlayer's AnalyticsCollector (obfuscated name a): collects nothing.
package e.b.a.a.z0;

public class a {
    public a(e.b.a.a.l1.e_2 clock) {
    }
}
