// Stand-in for ExoPlayer's AudioBecomingNoisyManager: a receiver that pauses the player, registered only on request.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioBecomingNoisyManager {
    public final Context context;
    public final BroadcastReceiver receiver;
    public boolean receiverRegistered;

    public AudioBecomingNoisyManager(Context context, SimpleExoPlayer player) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                player.setPlayWhenReady(false);
            }
        };
    }
}
