// Stand-in for ExoPlayer's SsChunkSource: only its Factory is named.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}
