// Stand-in for ExoPlayer's FileDataSource (obfuscated name o): reads a local file; opening again reopens it.
package e.b.a.a.k1;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public class o implements h_2 {
    public Uri f;
    private RandomAccessFile file;
    private long remaining;
    private v listener;

    public static class a extends IOException {
        public a(Throwable cause) {
            super(cause);
        }
    }

    @Override
    public long a(k spec) throws a {
        try {
            close();
            file = new RandomAccessFile(spec.uri.getPath(), "r");
            file.seek(spec.position);
            remaining = spec.length == -1 ? file.length() - spec.position : spec.length;
        } catch (IOException | RuntimeException ex) {
            throw new a(ex);
        }
        f = spec.uri;
        if (listener != null) listener.a(this, spec);
        return remaining;
    }

    @Override
    public int c(byte[] buffer, int offset, int length) throws a {
        if (length == 0) return 0;
        if (remaining == 0) return -1;
        int read;
        try {
            read = file.read(buffer, offset, (int) Math.min(remaining, length));
        } catch (IOException ex) {
            throw new a(ex);
        }
        if (read > 0) {
            remaining -= read;
            if (listener != null) listener.b(this, read);
        }
        return read;
    }

    @Override
    public Uri d() {
        return f;
    }

    @Override
    public void close() throws a {
        f = null;
        if (file == null) return;
        try {
            file.close();
        } catch (IOException ex) {
            throw new a(ex);
        } finally {
            file = null;
            if (listener != null) listener.c(this);
        }
    }

    @Override
    public void b(v listener) {
        this.listener = listener;
    }
}
