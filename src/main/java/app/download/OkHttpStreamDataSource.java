/*
 * Sends HttpStreamDataSource's requests through an OkHttp Call.Factory, keeping the inherited
 * read(), metadata stripping and recording. open builds the request from requestHeaders, runs it
 * synchronously, rejects codes outside 200–299, and passes the body stream and icy-metaint header
 * to startReading. close releases the Response in place of an HttpURLConnection.
 */
package app.download;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpStreamDataSource whose requests go through an OkHttp call factory. cacheControl is not used.
 */
public class OkHttpStreamDataSource extends HttpStreamDataSource {

    public final Call.Factory callFactory;
    public Response response;

    public OkHttpStreamDataSource(Call.Factory callFactory, String userAgent, Object cacheControl,
                                  HttpDataSource.RequestProperties requestProperties) {
        // The timeouts are the client's own.
        super(userAgent, null, 0, 0, false, requestProperties);
        this.callFactory = callFactory;
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        // HttpUrl.parse returns null rather than throwing when the URI is not a well-formed http
        // or https URL, hence the explicit check.
        HttpUrl url = HttpUrl.parse(spec.uri.toString());
        if (url == null) throw new IOException("Malformed URL: " + spec.uri);
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : requestHeaders().entrySet())
            request.header(header.getKey(), header.getValue());
        // execute blocks the calling thread until the response headers arrive, and network
        // failures surface as IOException.
        response = callFactory.newCall(request.build()).execute();
        int code = response.code();
        if (code < 200 || code > 299) {
            // response is already set, so close() releases it and notifies onTransferEnd before
            // the error is thrown.
            close();
            throw new IOException("Response code: " + code);
        }
        ResponseBody body = response.body();
        startReading(spec, response.header("icy-metaint"), body.byteStream());
        // OkHttp reports -1 when the length is unknown, which is the usual case for a live stream.
        return body.contentLength();
    }

    @Override
    public void close() {
        Response open = response;
        response = null;
        // Clearing input makes a later read() throw "Not open", and clearing response first makes
        // a second close() do nothing.
        input = null;
        if (open != null) {
            open.close();
            if (transferListener != null) transferListener.onTransferEnd(this);
        }
    }
}
