// Stand-in for MediaBrowserServiceCompat (obfuscated name f_2): in-process browser service with a static registry.
package d.p;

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

public abstract class f_2 extends Service {
    public static final Map<String, WeakReference<f_2>> live = new HashMap<>();

    public d_2 b = new d_2();
    public MainPoster f = new MainPoster();
    public MediaSessionCompat.Token g;

    public abstract void c(String parentId, h_2<List<MediaBrowserCompat.MediaItem>> result);

    @Override
    public void onCreate() {
        super.onCreate();
        live.put(getClass().getName(), new WeakReference<>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /** A created service of this application whose session is not released; any class when cls is null. */
    public static f_2 running(Context ctx, String cls) {
        for (Map.Entry<String, WeakReference<f_2>> en : live.entrySet()) {
            f_2 s = en.getValue().get();
            if (s != null && (cls == null || cls.equals(en.getKey())) && !s.g.session.released
                    && s.getApplicationContext() == ctx.getApplicationContext()) return s;
        }
        return null;
    }

    /** The running instance of cls, or a new one created in-process (context attached, onCreate called). */
    public static f_2 start(Context ctx, String cls) {
        f_2 s = running(ctx, cls);
        if (s != null) return s;
        try {
            s = (f_2) Class.forName(cls, true, ctx.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + cls, ex);
        }
        s.attachBaseContext(ctx.getApplicationContext());
        s.onCreate();
        return s;
    }

    /** The browser-service impl: the session token browsers are given (set by g_2). */
    public static class d_2 {
        public MediaSessionCompat.Token token;
    }

    public static class h_2<T> {
        public final String parentId;
        public final MediaBrowserCompat.j subscriber;

        public h_2(String parentId, MediaBrowserCompat.j subscriber) {
            this.parentId = parentId;
            this.subscriber = subscriber;
        }

        @SuppressWarnings("unchecked")
        public void d(T result) {
            subscriber.a(parentId, (List<MediaBrowserCompat.MediaItem>) result);
        }
    }
}
