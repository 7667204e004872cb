// Stand-in for ExoPlayer's HlsPlaylistParserFactory (obfuscated name h_2): type only.
package e.b.a.a.g1.l0.t;

public interface h_2 {
}
