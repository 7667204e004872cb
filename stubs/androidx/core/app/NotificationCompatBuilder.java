// Stand-in for androidx NotificationCompatBuilder: a platform builder with every NotificationCompat.Builder field but the style.
package androidx.core.app;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public class NotificationCompatBuilder {
    public final Notification.Builder mBuilder;
    public final NotificationCompat.Builder mBuilderCompat;
    /**
     * This bundle stays empty and is never given to the platform builder, unlike the library,
     * which collects extras here.
     */
    public final Bundle mExtras = new Bundle();

    public NotificationCompatBuilder(NotificationCompat.Builder builder) {
        mBuilderCompat = builder;
        mBuilder = new Notification.Builder(builder.mContext, builder.mChannelId)
                .setSmallIcon(builder.mNotification.icon)
                .setDeleteIntent(builder.mNotification.deleteIntent)
                .setContentTitle(builder.mContentTitle)
                .setContentText(builder.mContentText)
                .setContentIntent(builder.mContentIntent)
                .setLargeIcon(builder.mLargeIcon)
                .setColor(builder.mColor)
                .setVisibility(builder.mVisibility);
        for (NotificationCompat.Action action : builder.mActions) {
            mBuilder.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(builder.mContext, action.icon), action.title, action.actionIntent).build());
        }
    }
}
