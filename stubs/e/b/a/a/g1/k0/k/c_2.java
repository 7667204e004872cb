// Stand-in for ExoPlayer's DashManifestParser (obfuscated name c_2): nothing is parsed here.
package e.b.a.a.g1.k0.k;

public class c_2 implements e.b.a.a.k1.t.a {
}
