// Stand-in for ExoPlayer's DataSource: open, read (-1 at end), close, add a transfer listener; and its Factory.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    long open(DataSpec spec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    void addTransferListener(TransferListener listener);

    interface Factory {
        DataSource createDataSource();
    }
}
