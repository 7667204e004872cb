// Stand-in for ExoPlayer's DefaultTrackSelector: no tracks to select (no decoder).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
