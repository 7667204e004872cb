// Stand-in for ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;
import java.util.Objects;

public class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String DEVICE_DEBUG_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + SDK_INT;

    public static boolean areEqual(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    // Content type from a file name.
    public static int inferContentType(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpd")) return C.TYPE_DASH;
        if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) return C.TYPE_SS;
        if (name.endsWith(".m3u8")) return C.TYPE_HLS;
        return C.TYPE_OTHER;
    }
}
