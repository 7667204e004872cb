// Stand-in for ExoPlayer's AudioBecomingNoisyManager (obfuscated name q): a receiver that pauses the player, registered only on request.
package e.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class q {
    public final Context a;
    public final BroadcastReceiver b;
    public boolean c;

    public q(Context context, w0 player) {
        a = context;
        b = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                player.e(false);
            }
        };
    }
}
