// Stand-in for androidx.media's NotificationCompat.MediaStyle: compact actions, token, cancel intent.
package androidx.media.app;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaSessionCompat;

public class NotificationCompat {
    /**
     * Bare fields, without the library's setters.
     */
    public static class MediaStyle extends androidx.core.app.NotificationCompat.Style {
        public int[] mActionsToShowInCompact;
        public MediaSessionCompat.Token mToken;
        public PendingIntent mCancelButtonIntent;
    }
}
