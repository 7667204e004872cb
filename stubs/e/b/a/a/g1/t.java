// Stand-in for ExoPlayer's ProgressiveMediaSource (obfuscated name t): the uri (a) and data-source factory (b) the player reads.
package e.b.a.a.g1;

import android.net.Uri;

public class t extends m {
    public final Uri a;
    public final e.b.a.a.k1.h_2.a b;

    public t(Uri uri, e.b.a.a.k1.h_2.a dataSourceFactory, e.b.a.a.d1.e_2 extractorsFactory, e.b.a.a.k1.q loadErrorPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        a = uri;
        b = dataSourceFactory;
    }
}
