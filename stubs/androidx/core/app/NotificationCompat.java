// Stand-in for androidx NotificationCompat: its Action (icon, title, intent), its Builder (the fields
// NotificationCompatBuilder applies to the platform builder) and its Style.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class NotificationCompat {
    public static class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = intent;
        }
    }

    public static class Builder {
        public final Context mContext;
        public final String mChannelId;
        public ArrayList<Action> mActions = new ArrayList<>();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public Bitmap mLargeIcon;
        public Style mStyle;
        public int mColor;
        public int mVisibility;
        public Notification mNotification = new Notification();

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }
    }

    public static class Style {
        // The app links builder and style itself (builder.mStyle), and NotificationCompatBuilder builds without the style.
        public void setBuilder(Builder builder) {
        }
    }
}
