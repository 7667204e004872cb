// Stand-in for ExoPlayer's HlsMediaSource: built from its Factory's fields (only d set); nothing loads it here.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

public class HlsMediaSource extends e.b.a.a.g1.m {
    public HlsMediaSource(Uri uri, e.b.a.a.g1.l0.i_2 dataSourceFactory, e.b.a.a.g1.l0.j extractorFactory,
                          e.b.a.a.g1.r sequenceableLoaderFactory, com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager,
                          e.b.a.a.k1.q loadErrorPolicy, e.b.a.a.g1.l0.t.i_2 playlistTracker,
                          boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys, Object tag,
                          Object unused) {
    }

    // The app reads every field and hands it on to constructors that keep nothing; d must be an l0.t.a (the app casts it).
    public static class Factory {
        public e.b.a.a.g1.l0.i_2 a_4;
        public e.b.a.a.g1.l0.j b;
        public e.b.a.a.g1.l0.t.h_2 c;
        public e.b.a.a.g1.l0.t.i_2.a d = new e.b.a.a.g1.l0.t.a();
        public e.b.a.a.g1.r e_4;
        public com.google.android.exoplayer2.drm.DrmSessionManager f;
        public e.b.a.a.k1.q g;
        public int h;

        public Factory(e.b.a.a.k1.h_2.a dataSourceFactory) {
        }
    }
}
