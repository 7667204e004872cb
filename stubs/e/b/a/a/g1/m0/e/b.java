// Stand-in for ExoPlayer's SsManifestParser (obfuscated name b): nothing is parsed here.
package e.b.a.a.g1.m0.e;

public class b implements e.b.a.a.k1.t.a {
}
