// Stand-in for ExoPlayer's MediaSource (obfuscated name w).
package e.b.a.a.g1;

public interface w {
    void e(e.b.a.a.z0.a listener);
}
