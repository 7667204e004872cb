// Stand-in for ExoPlayer's TrackGroupArray (obfuscated name g0): type only.
package e.b.a.a.g1;

public class g0 {
}
