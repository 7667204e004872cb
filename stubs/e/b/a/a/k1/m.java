// Stand-in for ExoPlayer's DefaultBandwidthMeter (obfuscated name m): a transfer listener that keeps no estimate.
package e.b.a.a.k1;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class m implements v {
    // Initial bitrate estimates per country (none known here).
    public static final Map<String, int[]> n = new HashMap<>();
    public static m s;

    public m(Context context, SparseArray<Long> initialBitrates, int slidingWindowMaxWeight, com.google.android.exoplayer2.util.Clock clock,
             boolean resetOnNetworkTypeChange) {
    }

    // Builder: the library's defaults.
    public static class a {
        public final Context a;
        public final SparseArray<Long> b = new SparseArray<>();
        public final int c = 2000;
        public final com.google.android.exoplayer2.util.Clock d = com.google.android.exoplayer2.util.Clock.DEFAULT;
        public final boolean e_4 = true;

        public a(Context context) {
            a = context.getApplicationContext();
        }
    }

    // No event listener is ever attached, so there is nothing to remove.
    public void d(com.google.android.exoplayer2.analytics.AnalyticsCollector listener) {
    }

    @Override
    public void a(h_2 source, k spec) {
    }

    @Override
    public void b(h_2 source, int bytes) {
    }

    @Override
    public void c(h_2 source) {
    }
}
