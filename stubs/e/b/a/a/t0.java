// Stand-in for ExoPlayer's Renderer (obfuscated name t0): track type and message target.
package e.b.a.a;

public interface t0 {
    int q();

    void a(int type, Object payload);
}
