// Stand-in for ExoPlayer's SsMediaSource: built from its Factory's fields (none set); nothing loads it here.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

public class SsMediaSource extends e.b.a.a.g1.m {
    public SsMediaSource(Object manifest, Uri uri, e.b.a.a.k1.h_2.a manifestDataSourceFactory, e.b.a.a.k1.t.a manifestParser,
                         e.b.a.a.g1.m0.c_2.a chunkSourceFactory, e.b.a.a.g1.r sequenceableLoaderFactory,
                         com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager, e.b.a.a.k1.q loadErrorPolicy, long livePresentationDelayMs,
                         Object tag, Object unused) {
    }

    // The app reads every field and hands it to the constructor above, which keeps nothing.
    public static class Factory {
        public e.b.a.a.g1.m0.c_2.a a;
        public e.b.a.a.k1.h_2.a b;
        public e.b.a.a.k1.t.a c;
        public e.b.a.a.g1.r d;
        public com.google.android.exoplayer2.drm.DrmSessionManager e_4;
        public e.b.a.a.k1.q f;
        public long g;

        public Factory(e.b.a.a.g1.m0.c_2.a chunkSourceFactory, e.b.a.a.k1.h_2.a manifestDataSourceFactory) {
        }
    }
}
