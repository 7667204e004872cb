// Stand-in for ExoPlayer's LoadErrorHandlingPolicy: type only.
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {
}
