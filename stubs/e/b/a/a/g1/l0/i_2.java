// Stand-in for ExoPlayer's HlsDataSourceFactory (obfuscated name i_2): a data source per data type.
package e.b.a.a.g1.l0;

public interface i_2 {
    e.b.a.a.k1.h_2 a(int dataType);
}
