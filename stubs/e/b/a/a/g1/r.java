// Stand-in for ExoPlayer's CompositeSequenceableLoaderFactory (obfuscated name r): type only.
package e.b.a.a.g1;

public interface r {
}
