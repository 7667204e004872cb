// Stand-in for ExoPlayer's HlsDataSourceFactory: type only.
package com.google.android.exoplayer2.source.hls;

public interface HlsDataSourceFactory {
}
