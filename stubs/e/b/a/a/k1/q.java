// Stand-in for ExoPlayer's LoadErrorHandlingPolicy (obfuscated name q): type only.
package e.b.a.a.k1;

public interface q {
}
