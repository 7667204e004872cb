/*
 * Builds ExoPlayer HTTP data sources for streams. The base factory passes each request's default
 * properties to createDataSourceInternal, which returns a fresh HttpStreamDataSource carrying the
 * stored user agent and timeouts.
 */
package app.download;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class HttpSourceFactory extends HttpDataSource.BaseFactory {

    public final String userAgent;
    public final TransferListener transferListener;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    /**
     * @param userAgent The User-Agent string that should be used.
     */
    public HttpSourceFactory(String userAgent, TransferListener transferListener) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        // Both timeouts are fixed at 8000 ms (8 seconds) and cannot be set through the
        // constructor.
        connectTimeoutMs = 8000;
        readTimeoutMs = 8000;
    }

    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties properties) {
        HttpStreamDataSource dataSource = new HttpStreamDataSource(
                userAgent,
                null,
                connectTimeoutMs,
                readTimeoutMs,
                false,
                properties);
        // A null listener is allowed, and the sources are then returned without one.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return dataSource;
    }

}
