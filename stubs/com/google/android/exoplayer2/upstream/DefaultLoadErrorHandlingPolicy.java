// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy: loads are not retried here.
package com.google.android.exoplayer2.upstream;

public class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
}
