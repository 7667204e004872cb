// Stand-in for ExoPlayer's DefaultBandwidthMeter: a transfer listener that keeps no estimate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;

public class DefaultBandwidthMeter implements TransferListener {
    public static DefaultBandwidthMeter singletonInstance;

    /**
     * Ignores every argument, and the transfer callbacks below are empty, so no estimate ever
     * forms, unlike ExoPlayer, which keeps a sliding-window bitrate estimate.
     */
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrates, int slidingWindowMaxWeight,
                                 Clock clock, boolean resetOnNetworkTypeChange) {
    }

    // Builder: the library's defaults.
    public static class Builder {
        public final Context context;
        public final SparseArray<Long> initialBitrateEstimates = new SparseArray<>();
        public final int slidingWindowMaxWeight = 2000;
        public final Clock clock = Clock.DEFAULT;
        public final boolean resetOnNetworkTypeChange = true;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    // No event listener is ever attached, so there is nothing to remove.
    public void removeEventListener(AnalyticsCollector listener) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec spec) {
    }

    @Override
    public void onBytesTransferred(DataSource source, int bytes) {
    }

    @Override
    public void onTransferEnd(DataSource source) {
    }
}
