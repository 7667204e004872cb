// Stand-in for androidx NotificationCompat.Builder (obfuscated name i_2): the fields k applies to the platform builder.
package d.h.c;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class i_2 {
    public final Context context;
    public final String channelId;
    public ArrayList<h_2> b = new ArrayList<>();
    public CharSequence d;
    public CharSequence e;
    public PendingIntent f;
    public Bitmap g;
    public j i;
    public int k;
    public int l;
    public Notification o = new Notification();

    public i_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence a(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
