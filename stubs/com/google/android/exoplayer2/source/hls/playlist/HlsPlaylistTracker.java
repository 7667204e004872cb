// Stand-in for ExoPlayer's HlsPlaylistTracker: only its Factory is named.
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistTracker {
    interface Factory {
    }
}
