// Stand-in for ExoPlayer's ExoPlaybackException (obfuscated name a0): b = type (0 source, 1 renderer, 2 unexpected), f = cause.
package e.b.a.a;

public class a0 extends Exception {
    public int b;
    public Throwable f;

    public a0(int type, Throwable cause) {
        super(cause);
        b = type;
        f = cause;
    }
}
