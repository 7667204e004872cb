// Stand-in for ExoPlayer's Timeline (obfuscated name x0): type only.
package e.b.a.a;

public abstract class x0 {
}
