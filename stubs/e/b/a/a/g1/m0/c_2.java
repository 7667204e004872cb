// Stand-in for ExoPlayer's SsChunkSource (obfuscated name c_2): only its Factory (a) is named.
package e.b.a.a.g1.m0;

public interface c_2 {
    interface a {
    }
}
