// Stand-in helper for the media library's main-thread handler: runs a task inline on the main looper, else posts it.
package d.p;

import android.os.Handler;
import android.os.Looper;

public class MainPoster extends Handler {
    public MainPoster() {
        super(Looper.getMainLooper());
    }

    public void a(Runnable r) {
        if (getLooper().isCurrentThread()) r.run();
        else post(r);
    }

    public static void onMain(Runnable r) {
        new MainPoster().a(r);
    }
}
