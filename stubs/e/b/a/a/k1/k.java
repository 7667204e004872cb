// Stand-in for ExoPlayer's DataSpec (obfuscated name k): what to open (the app always opens whole resources).
package e.b.a.a.k1;

import android.net.Uri;

public class k {
    public final Uri uri;

    public k(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this.uri = uri;
    }
}
