// Stand-in for ExoPlayer's AudioFocusManager (obfuscated name r): with no audio attributes (d) it leaves focus to the app.
package e.b.a.a;

public class r {
    public e.b.a.a.a1.i_2 d;
    public int f;

    // Player command: 1 play when ready. Focus is requested by the app's own AudioFocusHandler.
    public int b() {
        return 1;
    }

    public void a(boolean forceAbandon) {
    }
}
