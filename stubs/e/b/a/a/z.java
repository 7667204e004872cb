// Stand-in for ExoPlayer's DefaultRenderersFactory (obfuscated name z): no renderers are built (no decoder).
package e.b.a.a;

import android.content.Context;

public class z {
    public z(Context context) {
    }
}
