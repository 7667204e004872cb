// Stand-in for androidx.media's NotificationCompat.MediaStyle (obfuscated name d.p.w.a): compact actions, token, cancel intent.
package d.p.w;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaSessionCompat;

public class a extends androidx.core.app.NotificationCompat.Style {
    public int[] b;
    public MediaSessionCompat.Token c;
    public PendingIntent d;
}
