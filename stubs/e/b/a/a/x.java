// Stand-in for ExoPlayer's DefaultLoadControl (obfuscated name x): the loader paces itself, nothing to configure.
package e.b.a.a;

public class x {
}
