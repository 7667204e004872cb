// Stand-in for ExoPlayer's HlsMediaSource: built from its Factory's fields (only the tracker factory set); nothing loads it here.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public class HlsMediaSource extends BaseMediaSource {
    public HlsMediaSource(Uri uri, HlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
                          CompositeSequenceableLoaderFactory sequenceableLoaderFactory, DrmSessionManager drmSessionManager,
                          LoadErrorHandlingPolicy loadErrorPolicy, HlsPlaylistTracker playlistTracker,
                          boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys, Object tag,
                          Object unused) {
    }

    // The app reads every field and hands it on to constructors that keep nothing.
    public static class Factory {
        public HlsDataSourceFactory hlsDataSourceFactory;
        public HlsExtractorFactory extractorFactory;
        public HlsPlaylistParserFactory playlistParserFactory;
        public HlsPlaylistTracker.Factory playlistTrackerFactory = DefaultHlsPlaylistTracker.FACTORY;
        public CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        public DrmSessionManager drmSessionManager;
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        public int metadataType;

        /**
         * The argument is dropped: only playlistTrackerFactory is set, so hlsDataSourceFactory and
         * the other fields stay null or 0, where ExoPlayer's Factory wraps the argument and sets
         * defaults for them.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
