// Stand-in for ExoPlayer's DefaultSsChunkSource (obfuscated name b): only its Factory (a) is used.
package e.b.a.a.g1.m0;

public class b {
    public static class a implements c_2.a {
        public a(e.b.a.a.k1.h_2.a dataSourceFactory) {
        }
    }
}
