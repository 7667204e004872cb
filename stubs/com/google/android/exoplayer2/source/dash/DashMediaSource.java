// Stand-in for ExoPlayer's DashMediaSource: built from its Factory's fields (none set); nothing loads it here.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

public class DashMediaSource extends e.b.a.a.g1.m {
    public DashMediaSource(Object manifest, Uri uri, e.b.a.a.k1.h_2.a manifestDataSourceFactory,
                           e.b.a.a.k1.t.a manifestParser, e.b.a.a.g1.k0.c_2.a chunkSourceFactory,
                           e.b.a.a.g1.r sequenceableLoaderFactory, com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager,
                           e.b.a.a.k1.q loadErrorPolicy, long livePresentationDelayMs, boolean overridesManifest,
                           Object tag, Object unused) {
    }

    // The app reads every field and hands it to the constructor above, which keeps nothing.
    public static class Factory {
        public e.b.a.a.g1.k0.c_2.a a;
        public e.b.a.a.k1.h_2.a b;
        public com.google.android.exoplayer2.drm.DrmSessionManager c;
        public e.b.a.a.k1.t.a d;
        public e.b.a.a.g1.r e_4;
        public e.b.a.a.k1.q f;
        public long g;

        public Factory(e.b.a.a.g1.k0.c_2.a chunkSourceFactory, e.b.a.a.k1.h_2.a manifestDataSourceFactory) {
        }
    }
}
