// Stand-in helper for the media library's main-thread handler (MediaBrowserServiceCompat's ServiceHandler): runs a task
// inline on the main looper, else posts it.
package androidx.media;

import android.os.Handler;
import android.os.Looper;

public class MainPoster extends Handler {
    public MainPoster() {
        super(Looper.getMainLooper());
    }

    public void postOrRun(Runnable r) {
        if (getLooper().isCurrentThread()) r.run();
        else post(r);
    }

    public static void onMain(Runnable r) {
        new MainPoster().postOrRun(r);
    }
}
