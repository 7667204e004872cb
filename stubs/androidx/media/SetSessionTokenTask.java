// Stand-in for the task that MediaBrowserServiceCompat's setSessionToken posts: hands the token to the browser service impl.
package androidx.media;

import android.support.v4.media.session.MediaSessionCompat;

public class SetSessionTokenTask implements Runnable {
    public final MediaBrowserServiceCompat.MediaBrowserServiceImplApi21 impl;
    public final MediaSessionCompat.Token token;

    public SetSessionTokenTask(MediaBrowserServiceCompat.MediaBrowserServiceImplApi21 impl, MediaSessionCompat.Token token) {
        this.impl = impl;
        this.token = token;
    }

    @Override
    public void run() {
        impl.token = token;
    }
}
