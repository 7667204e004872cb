// Stand-in for ExoPlayer's SsMediaSource: built from its Factory's fields (none set); nothing loads it here.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class SsMediaSource extends BaseMediaSource {
    public SsMediaSource(Object manifest, Uri uri, DataSource.Factory manifestDataSourceFactory, ParsingLoadable.Parser manifestParser,
                         SsChunkSource.Factory chunkSourceFactory, CompositeSequenceableLoaderFactory sequenceableLoaderFactory,
                         DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorPolicy, long livePresentationDelayMs,
                         Object tag, Object unused) {
    }

    // The app reads every field and hands it to the constructor above, which keeps nothing.
    public static class Factory {
        public SsChunkSource.Factory chunkSourceFactory;
        public DataSource.Factory manifestDataSourceFactory;
        public ParsingLoadable.Parser manifestParser;
        public CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        public DrmSessionManager drmSessionManager;
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        public long livePresentationDelayMs;

        /**
         * Both arguments are dropped and every field stays null or 0, whereas ExoPlayer's Factory
         * keeps them and fills in a default error policy and sequenceable-loader factory.
         */
        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }
    }
}
