// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker (obfuscated name c_2): built only, tracks nothing.
package e.b.a.a.g1.l0.t;

public class c_2 implements i_2 {
    public c_2(e.b.a.a.g1.l0.i_2 dataSourceFactory, e.b.a.a.k1.q loadErrorPolicy, h_2 playlistParserFactory) {
    }
}
