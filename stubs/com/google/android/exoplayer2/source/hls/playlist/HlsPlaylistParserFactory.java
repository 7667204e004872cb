// Stand-in for ExoPlayer's HlsPlaylistParserFactory: type only.
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistParserFactory {
}
