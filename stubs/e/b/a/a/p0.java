// Stand-in for Player.EventListener's default-method companion (obfuscated name p0): the defaults do nothing.
package e.b.a.a;

public class p0 {
    public static void j(q0.a listener, x0 timeline, int reason) {
    }

    public static void d(q0.a listener, int reason) {
    }

    public static void a(q0.a listener, boolean isPlaying) {
    }
}
