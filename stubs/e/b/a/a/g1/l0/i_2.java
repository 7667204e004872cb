// Stand-in for ExoPlayer's HlsDataSourceFactory (obfuscated name i_2): type only.
package e.b.a.a.g1.l0;

public interface i_2 {
}
