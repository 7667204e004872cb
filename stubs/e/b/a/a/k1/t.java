// Stand-in for ExoPlayer's ParsingLoadable (obfuscated name t): only its Parser (a) is named.
package e.b.a.a.k1;

public class t {
    public interface a {
    }
}
