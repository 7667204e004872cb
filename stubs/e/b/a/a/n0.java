// Stand-in for ExoPlayer's PlaybackParameters (obfuscated name n0): type only.
package e.b.a.a;

public class n0 {
}
