// Stand-in for ExoPlayer's TransferListener: a transfer started, bytes transferred, the transfer ended.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec spec);

    void onBytesTransferred(DataSource source, int bytes);

    void onTransferEnd(DataSource source);
}
