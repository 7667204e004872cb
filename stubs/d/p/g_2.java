// Stand-in for the media library's set-session-token task (obfuscated name g_2): hands the token to the browser service impl.
package d.p;

import android.support.v4.media.session.MediaSessionCompat;

public class g_2 implements Runnable {
    public final f_2.d_2 impl;
    public final MediaSessionCompat.Token token;

    public g_2(f_2.d_2 impl, MediaSessionCompat.Token token) {
        this.impl = impl;
        this.token = token;
    }

    @Override
    public void run() {
        impl.token = token;
    }
}
