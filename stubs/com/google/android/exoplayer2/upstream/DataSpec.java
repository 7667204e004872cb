// Stand-in for ExoPlayer's DataSpec: what to open (the app always opens whole resources).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this.uri = uri;
    }
}
