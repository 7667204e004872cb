// Stand-in for ExoPlayer's ProgressiveMediaSource: the uri and data-source factory the player reads.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public class ProgressiveMediaSource extends BaseMediaSource {
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    /**
     * Keeps only uri and dataSourceFactory; extractors, error policy, cache key, interval and tag
     * are dropped.
     */
    public ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                  LoadErrorHandlingPolicy loadErrorPolicy, String customCacheKey,
                                  int continueLoadingCheckIntervalBytes, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
