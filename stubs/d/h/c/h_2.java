// Stand-in for androidx NotificationCompat.Action (obfuscated name h_2): icon, title and intent.
package d.h.c;

import android.app.PendingIntent;

public class h_2 {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public h_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
