// Stand-in for ExoPlayer's AudioAttributes (obfuscated name i_2): value object compared with equals.
package e.b.a.a.a1;

public class i_2 {
    public final int a, b, c, d;

    public i_2(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        a = contentType;
        b = flags;
        c = usage;
        d = allowedCapturePolicy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof i_2)) return false;
        i_2 that = (i_2) other;
        return a == that.a && b == that.b && c == that.c && d == that.d;
    }
}
