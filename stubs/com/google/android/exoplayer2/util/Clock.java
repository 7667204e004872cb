// Stand-in for ExoPlayer's Clock: DEFAULT is the default clock; the stand-ins read no time from it.
package com.google.android.exoplayer2.util;

public interface Clock {
    Clock DEFAULT = new Clock() {
    };
}
