// Stand-in for ExoPlayer's DefaultLoadControl: the loader paces itself, nothing to configure.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
