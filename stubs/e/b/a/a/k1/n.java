// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (obfuscated name n): loads are not retried here.
package e.b.a.a.k1;

public class n implements q {
}
