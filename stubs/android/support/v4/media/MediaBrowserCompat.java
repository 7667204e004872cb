// Stand-in for MediaBrowserCompat: connects in-process to a d.p.f_2 service (created here if none is running).
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import d.p.f_2;

import java.util.List;

public class MediaBrowserCompat {
    public final d_2 a_4;

    public MediaBrowserCompat(Context context, ComponentName component, b callback, Bundle rootHints) {
        a_4 = new d_2(new Link(context, component, callback));
    }

    public void a() {
        a_4.b.connected = false;
    }

    public MediaSessionCompat.Token b() {
        return a_4.b.service.b.token;
    }

    /** ConnectionCallback. */
    public static class b {
        public void a() {
        }
    }

    /** SubscriptionCallback. */
    public static class j {
        public void a(String parentId, List<MediaItem> children) {
        }
    }

    /** MediaBrowserImplApi21. */
    public static class d_2 {
        public final Link b;

        public d_2(Link b) {
            this.b = b;
        }

        /** subscribe: the service loads the children and answers through its h_2 result. */
        public void a(String parentId, Bundle options, j callback) {
            b.service.c(parentId, new f_2.h_2<List<MediaItem>>(parentId, callback));
        }
    }

    /** The browser connection, made on the main thread (where the app connects) once the service has its token. */
    public static class Link {
        public final Context context;
        public final ComponentName component;
        public final b callback;
        public f_2 service;
        public boolean connected;

        public Link(Context context, ComponentName component, b callback) {
            this.context = context;
            this.component = component;
            this.callback = callback;
        }

        public void connect() {
            service = f_2.start(context, component.getClassName());
            connected = true;
            callback.a();
        }

        public boolean isConnected() {
            return connected;
        }

        public String getRoot() {
            return "root";
        }
    }

    public static class MediaItem {
        public static final int FLAG_PLAYABLE = 2;
        public final MediaDescriptionCompat description;

        public MediaItem(MediaDescriptionCompat description, int flags) {
            this.description = description;
        }

        public MediaDescriptionCompat getDescription() {
            return description;
        }
    }
}
