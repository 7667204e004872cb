// Stand-in for ExoPlayer's DefaultExtractorsFactory (obfuscated name e_2): nothing is extracted (no decoder).
package e.b.a.a.d1;

public class e_2 {
}
