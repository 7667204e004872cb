package app.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Despite its name a data source: HttpStreamDataSource whose requests go through an HTTP client's
 * call factory. cacheControl is not used.
 */
public class StreamMediaSource extends HttpStreamDataSource {

    public final h.e_2.a callFactory;

    public StreamMediaSource(h.e_2.a callFactory, String userAgent, Object cacheControl,
                             com.google.android.exoplayer2.upstream.HttpDataSource.RequestProperties requestProperties) {
        // The timeouts are the client's own.
        super(userAgent, null, 0, 0, false, requestProperties);
        this.callFactory = callFactory;
    }

    @Override
    protected HttpURLConnection openConnection(URL url, Map<String, String> headers) throws IOException {
        return callFactory.a(url, headers).b();
    }
}
