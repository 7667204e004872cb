// Stand-in for androidx ContextCompat.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /**
     * This stub calls Context.getColor directly, which needs API 23, while the library falls back
     * on older versions.
     */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
