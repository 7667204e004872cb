// Stand-in for ExoPlayer's HlsExtractorFactory: type only.
package com.google.android.exoplayer2.source.hls;

public interface HlsExtractorFactory {
}
