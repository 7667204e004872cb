// Stand-in for ExoPlayer's DashChunkSource (obfuscated name c_2): only its Factory (a) is named.
package e.b.a.a.g1.k0;

public interface c_2 {
    interface a {
    }
}
