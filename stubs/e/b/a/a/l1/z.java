// Stand-in for ExoPlayer's Util (obfuscated name z).
package e.b.a.a.l1;

import android.os.Build;

import java.util.Locale;
import java.util.Objects;

public class z {
    public static final int a_4 = Build.VERSION.SDK_INT;
    public static final String e_4 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a_4;

    public static boolean a(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    // Content type from a file name: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other.
    public static int t(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpd")) return 0;
        if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) return 1;
        if (name.endsWith(".m3u8")) return 2;
        return 3;
    }
}
