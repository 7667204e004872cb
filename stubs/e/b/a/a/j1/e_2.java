// Stand-in for ExoPlayer's Assertions (obfuscated name e_2).
package e.b.a.a.j1;

public class e_2 {
    public static void f(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void c(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static String e(String string) {
        if (string == null || string.isEmpty()) throw new IllegalArgumentException();
        return string;
    }
}
