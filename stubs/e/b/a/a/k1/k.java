// Stand-in for ExoPlayer's DataSpec (obfuscated name k): what to open.
package e.b.a.a.k1;

import android.net.Uri;

public class k {
    public final Uri uri;
    public final long absoluteStreamPosition, position, length;
    public final String key;
    public final int flags;

    public k(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
