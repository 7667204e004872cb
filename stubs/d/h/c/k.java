// Stand-in for androidx NotificationCompatBuilder (obfuscated name k): a platform builder with every i_2 field but the style.
package d.h.c;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public class k {
    public final Notification.Builder a;
    public final i_2 b;
    public final Bundle d_4 = new Bundle();

    public k(i_2 builder) {
        b = builder;
        a = new Notification.Builder(builder.context, builder.channelId)
                .setSmallIcon(builder.o.icon)
                .setDeleteIntent(builder.o.deleteIntent)
                .setContentTitle(builder.d)
                .setContentText(builder.e)
                .setContentIntent(builder.f)
                .setLargeIcon(builder.g)
                .setColor(builder.k)
                .setVisibility(builder.l);
        for (h_2 action : builder.b) {
            a.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(builder.context, action.icon), action.title, action.intent).build());
        }
    }
}
