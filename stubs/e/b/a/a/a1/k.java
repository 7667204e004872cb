// Stand-in for ExoPlayer's AudioListener (obfuscated name k).
package e.b.a.a.a1;

public interface k {
    void o(i_2 audioAttributes);
}
