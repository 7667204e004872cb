package app.download;

/**
 * Creates a new HttpStreamDataSource on each call, all sharing one user agent, listener and
 * timeout pair.
 */
public final class HttpSourceFactory extends e.b.a.a.k1.p.a {

    public final String userAgent;
    public final e.b.a.a.k1.v transferListener;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    /**
     * @param userAgent The User-Agent string that should be used.
     */
    public HttpSourceFactory(String userAgent, e.b.a.a.k1.v transferListener) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        // Both timeouts are fixed at 8000 ms; the constructor takes no values for them.
        connectTimeoutMs = 8000;
        readTimeoutMs = 8000;
    }

    @Override
    public e.b.a.a.k1.p b(e.b.a.a.k1.p.e_2 properties) {
        HttpStreamDataSource dataSource = new HttpStreamDataSource(
                userAgent,
                null,
                connectTimeoutMs,
                readTimeoutMs,
                false,
                properties);
        // The listener is optional; when it is null, sources are returned without one attached.
        if (transferListener != null) {
            dataSource.b(transferListener);
        }
        return dataSource;
    }

}
