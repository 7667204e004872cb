// Stand-in for ExoPlayer's DefaultTrackSelector (obfuscated name c_2): no tracks to select (no decoder).
package e.b.a.a.i1;

public class c_2 {
}
