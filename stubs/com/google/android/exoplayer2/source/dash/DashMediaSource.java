// Stand-in for ExoPlayer's DashMediaSource: built from its Factory's fields (none set); nothing loads it here.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class DashMediaSource extends BaseMediaSource {
    public DashMediaSource(Object manifest, Uri uri, DataSource.Factory manifestDataSourceFactory,
                           ParsingLoadable.Parser manifestParser, DashChunkSource.Factory chunkSourceFactory,
                           CompositeSequenceableLoaderFactory sequenceableLoaderFactory, DrmSessionManager drmSessionManager,
                           LoadErrorHandlingPolicy loadErrorPolicy, long livePresentationDelayMs, boolean overridesManifest,
                           Object tag, Object unused) {
    }

    // The app reads every field and hands it to the constructor above, which keeps nothing.
    public static class Factory {
        public DashChunkSource.Factory chunkSourceFactory;
        public DataSource.Factory manifestDataSourceFactory;
        public DrmSessionManager drmSessionManager;
        public ParsingLoadable.Parser manifestParser;
        public CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        public long livePresentationDelayMs;

        /**
         * Both arguments are dropped, so every field stays null or 0; ExoPlayer's Factory stores
         * them and sets a default error policy and sequenceable-loader factory.
         */
        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }
    }
}
