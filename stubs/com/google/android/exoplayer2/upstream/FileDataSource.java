// Stand-in for ExoPlayer's FileDataSource: reads a local file; opening again reopens it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements DataSource {
    public Uri uri;
    private RandomAccessFile file;
    private long remaining;

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(Throwable cause) {
            super(cause);
        }
    }

    @Override
    public long open(DataSpec spec) throws FileDataSourceException {
        try {
            close();
            // Ignores spec.position and spec.length: each open reads the whole file from byte 0,
            // while ExoPlayer seeks to the position and honours the length.
            file = new RandomAccessFile(spec.uri.getPath(), "r");
            remaining = file.length();
        } catch (IOException | RuntimeException ex) {
            throw new FileDataSourceException(ex);
        }
        uri = spec.uri;
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining == 0) return -1;
        int read = file.read(buffer, offset, (int) Math.min(remaining, length));
        if (read > 0) remaining -= read;
        return read;
    }

    @Override
    public void close() throws IOException {
        RandomAccessFile open = file;
        uri = null;
        file = null;
        if (open != null) open.close();
    }

    // No transfer listener is ever added to a file source.
    @Override
    public void addTransferListener(TransferListener listener) {
    }
}
