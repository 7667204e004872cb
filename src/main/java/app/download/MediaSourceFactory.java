package app.download;

public final class MediaSourceFactory extends e.b.a.a.k1.p.a {

    public final h.e_2.a upstreamFactory;
    public final String url;
    public final e.b.a.a.k1.v transferListener;

    public MediaSourceFactory(h.e_2.a upstreamFactory, String url, e.b.a.a.k1.v transferListener) {
        this.upstreamFactory = upstreamFactory;
        this.url = url;
        this.transferListener = transferListener;
    }

    /**
     * Each call builds a new source for the same url; the transfer listener is passed only when
     * one was given.
     */
    @Override
    public e.b.a.a.k1.p b(e.b.a.a.k1.p.e_2 periodId) {
        StreamMediaSource mediaSource = new StreamMediaSource(upstreamFactory, url, null, periodId);
        if (transferListener != null) {
            mediaSource.b(transferListener);
        }
        return mediaSource;
    }

}
