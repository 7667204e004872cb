// Stand-in for ExoPlayer's HlsExtractorFactory (obfuscated name j): type only.
package e.b.a.a.g1.l0;

public interface j {
}
