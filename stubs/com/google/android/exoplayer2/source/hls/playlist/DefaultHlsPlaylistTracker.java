// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker: built only, tracks nothing; FACTORY is the default tracker factory.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    public static final HlsPlaylistTracker.Factory FACTORY = new HlsPlaylistTracker.Factory() {
    };

    public DefaultHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorPolicy,
                                     HlsPlaylistParserFactory playlistParserFactory) {
    }
}
