/*
 * Supplies the player with OkHttpStreamDataSource instances that share one OkHttp call factory,
 * user agent and optional transfer listener, built fresh from the request properties each time
 * createDataSourceInternal is called.
 */
package app.download;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public final class OkHttpSourceFactory extends HttpDataSource.BaseFactory {

    public final Call.Factory upstreamFactory;
    public final String userAgent;
    public final TransferListener transferListener;

    public OkHttpSourceFactory(Call.Factory upstreamFactory, String userAgent, TransferListener transferListener) {
        this.upstreamFactory = upstreamFactory;
        this.userAgent = userAgent;
        this.transferListener = transferListener;
    }

    /**
     * Each call builds a new source with the same user agent; the transfer listener is passed only
     * when one was given.
     */
    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        OkHttpStreamDataSource dataSource = new OkHttpStreamDataSource(upstreamFactory, userAgent, null, requestProperties);
        if (transferListener != null) {
            // Attaching the listener here, before the source is opened, lets it receive the start,
            // bytes-transferred and end callbacks that HttpStreamDataSource sends.
            dataSource.addTransferListener(transferListener);
        }
        return dataSource;
    }

}
