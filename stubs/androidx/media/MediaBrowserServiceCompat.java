// Stand-in for androidx.media's MediaBrowserServiceCompat: in-process browser service with a static registry.
package androidx.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaBrowserServiceCompat extends Service {
    public static final Map<String, WeakReference<MediaBrowserServiceCompat>> live = new HashMap<>();

    public MediaBrowserServiceImplApi21 mImpl = new MediaBrowserServiceImplApi21();
    public MainPoster mHandler = new MainPoster();
    public MediaSessionCompat.Token mSession;

    public abstract void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result);

    @Override
    public void onCreate() {
        super.onCreate();
        live.put(getClass().getName(), new WeakReference<>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bare Binder carries no browser protocol, unlike the library, which returns its impl's
        // binder to browser clients.
        return new Binder();
    }

    /** A created service of this application whose session is not released; any class when cls is null. */
    public static MediaBrowserServiceCompat running(Context ctx, String cls) {
        for (Map.Entry<String, WeakReference<MediaBrowserServiceCompat>> en : live.entrySet()) {
            MediaBrowserServiceCompat s = en.getValue().get();
            if (s != null && (cls == null || cls.equals(en.getKey())) && !s.mSession.session.released
                    && s.getApplicationContext() == ctx.getApplicationContext()) return s;
        }
        return null;
    }

    /** The running instance of cls, or a new one created in-process (context attached, onCreate called). */
    public static MediaBrowserServiceCompat start(Context ctx, String cls) {
        MediaBrowserServiceCompat s = running(ctx, cls);
        if (s != null) return s;
        try {
            s = (MediaBrowserServiceCompat) Class.forName(cls, true, ctx.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + cls, ex);
        }
        s.attachBaseContext(ctx.getApplicationContext());
        s.onCreate();
        return s;
    }

    /** The browser-service impl: the session token browsers are given (set by SetSessionTokenTask). */
    public static class MediaBrowserServiceImplApi21 {
        public MediaSessionCompat.Token token;
    }

    public static class Result<T> {
        public final String parentId;
        public final MediaBrowserCompat.SubscriptionCallback subscriber;

        public Result(String parentId, MediaBrowserCompat.SubscriptionCallback subscriber) {
            this.parentId = parentId;
            this.subscriber = subscriber;
        }

        @SuppressWarnings("unchecked")
        public void sendResult(T result) {
            // Children go straight to the subscriber, while the library also throws on a second
            // sendResult.
            subscriber.onChildrenLoaded(parentId, (List<MediaBrowserCompat.MediaItem>) result);
        }
    }
}
