// Stand-in for androidx ContextCompat (obfuscated name a).
package d.h.d;

import android.content.Context;

public class a {
    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
