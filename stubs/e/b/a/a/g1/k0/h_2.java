// Stand-in for ExoPlayer's DefaultDashChunkSource (obfuscated name h_2): only its Factory (a) is used.
package e.b.a.a.g1.k0;

public class h_2 {
    public static class a implements c_2.a {
        public a(e.b.a.a.k1.h_2.a dataSourceFactory) {
        }
    }
}
