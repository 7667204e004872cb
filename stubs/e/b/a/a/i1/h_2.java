// Stand-in for ExoPlayer's TrackSelectionArray (obfuscated name h_2): type only.
package e.b.a.a.i1;

public class h_2 {
}
