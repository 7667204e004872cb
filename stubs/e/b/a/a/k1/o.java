// Stand-in for ExoPlayer's FileDataSource (obfuscated name o): reads a local file; opening again reopens it.
package e.b.a.a.k1;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public class o implements h_2 {
    public Uri f;
    private RandomAccessFile file;
    private long remaining;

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
            remaining = file.length();
        } catch (IOException | RuntimeException ex) {
            throw new a(ex);
        }
        f = spec.uri;
        return remaining;
    }

    @Override
    public int c(byte[] buffer, int offset, int length) throws IOException {
        if (remaining == 0) return -1;
        int read = file.read(buffer, offset, (int) Math.min(remaining, length));
        if (read > 0) remaining -= read;
        return read;
    }

    @Override
    public void close() throws IOException {
        RandomAccessFile open = file;
        f = null;
        file = null;
        if (open != null) open.close();
    }

    // No transfer listener is ever added to a file source.
    @Override
    public void b(v listener) {
    }
}
