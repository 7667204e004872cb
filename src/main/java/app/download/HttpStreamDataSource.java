package app.download;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import in.solravel.allpunjabiradio.MainActivity;

/**
 * Reads a stream over HTTP. It asks for ICY metadata: when the response carries icy-metaint, the
 * metadata blocks are cut out of the audio and their text goes to StreamTitleTask. While
 * recording, the audio bytes are also written to MainActivity.outputStream.
 */
public class HttpStreamDataSource implements HttpDataSource {

    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final HttpDataSource.RequestProperties requestProperties;
    public TransferListener transferListener;
    public HttpURLConnection connection;
    public InputStream input;
    // Audio bytes between two metadata blocks (0: no metadata), and those left before the next one.
    public int metaInterval;
    public int bytesUntilMeta;

    /**
     * contentTypePredicate is not used. HttpURLConnection never follows redirects across
     * protocols, as allowCrossProtocolRedirects false asks.
     */
    public HttpStreamDataSource(String userAgent, Object contentTypePredicate, int connectTimeoutMs,
                                int readTimeoutMs, boolean allowCrossProtocolRedirects,
                                HttpDataSource.RequestProperties requestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.requestProperties = requestProperties;
    }

    /** Opens the connection with the given request headers. */
    protected HttpURLConnection openConnection(URL url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeoutMs);
        conn.setReadTimeout(readTimeoutMs);
        for (Map.Entry<String, String> header : headers.entrySet())
            conn.setRequestProperty(header.getKey(), header.getValue());
        return conn;
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        Uri uri = spec.uri;
        connection = openConnection(new URL(uri.toString()), requestHeaders());
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            close();
            throw new IOException("Response code: " + code);
        }
        startReading(spec, connection.getHeaderField("icy-metaint"), connection.getInputStream());
        return connection.getContentLengthLong();
    }

    /** The headers of every request: the request properties, the user agent and the ask for ICY metadata. */
    protected Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (requestProperties != null) headers.putAll(requestProperties.requestProperties);
        headers.put("User-Agent", userAgent);
        headers.put("Icy-MetaData", "1");
        return headers;
    }

    /**
     * Makes the response body the source of read(); metaInt is the response's icy-metaint header,
     * null when the stream carries no metadata.
     */
    protected void startReading(DataSpec spec, String metaInt, InputStream body) throws IOException {
        try {
            metaInterval = metaInt == null ? 0 : Integer.parseInt(metaInt.trim());
        } catch (NumberFormatException ex) {
            throw new IOException("Bad icy-metaint: " + metaInt);
        }
        bytesUntilMeta = metaInterval;
        input = body;
        if (transferListener != null) transferListener.onTransferStart(this, spec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        InputStream in = input;
        if (in == null) throw new IOException("Not open");
        if (metaInterval > 0) {
            if (bytesUntilMeta == 0) {
                if (!readMetadata(in)) return -1;
                bytesUntilMeta = metaInterval;
            }
            length = Math.min(length, bytesUntilMeta);
        }
        int read = in.read(buffer, offset, length);
        if (read <= 0) return read;
        if (metaInterval > 0) bytesUntilMeta -= read;
        if (transferListener != null) transferListener.onBytesTransferred(this, read);
        FileOutputStream out = MainActivity.outputStream;
        if (MainActivity.isRecording && out != null) {
            try {
                out.write(buffer, offset, read);
            } catch (IOException ignored) {
                // the recording was closed meanwhile; playback goes on
            }
        }
        return read;
    }

    /** Reads one metadata block (a length byte, then 16 bytes per unit); false at end of stream. */
    private boolean readMetadata(InputStream in) throws IOException {
        int units = in.read();
        if (units < 0) return false;
        byte[] block = new byte[units * 16];
        for (int done = 0; done < block.length; ) {
            int read = in.read(block, done, block.length - done);
            if (read < 0) return false;
            done += read;
        }
        int end = block.length;
        while (end > 0 && block[end - 1] == 0) end--;
        if (end > 0) {
            String text = new String(block, 0, end, StandardCharsets.UTF_8);
            new StreamTitleTask(text, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return true;
    }

    @Override
    public void close() {
        HttpURLConnection conn = connection;
        connection = null;
        input = null;
        if (conn != null) {
            conn.disconnect();
            if (transferListener != null) transferListener.onTransferEnd(this);
        }
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        transferListener = listener;
    }
}
