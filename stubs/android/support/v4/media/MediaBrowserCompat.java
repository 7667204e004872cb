// Stand-in for MediaBrowserCompat: connects in-process to a MediaBrowserServiceCompat (created here if none is running).
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

public class MediaBrowserCompat {
    public final MediaBrowserImplApi21 mImpl;

    public MediaBrowserCompat(Context context, ComponentName component, ConnectionCallback callback, Bundle rootHints) {
        mImpl = new MediaBrowserImplApi21(new Link(context, component, callback));
    }

    public void disconnect() {
        mImpl.mBrowserFwk.connected = false;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mImpl.mBrowserFwk.service.mImpl.token;
    }

    public static class ConnectionCallback {
        public void onConnected() {
        }
    }

    public static class SubscriptionCallback {
        public void onChildrenLoaded(String parentId, List<MediaItem> children) {
        }
    }

    public static class MediaBrowserImplApi21 {
        public final Link mBrowserFwk;

        public MediaBrowserImplApi21(Link mBrowserFwk) {
            this.mBrowserFwk = mBrowserFwk;
        }

        /** The service loads the children and answers through its Result. */
        public void subscribe(String parentId, Bundle options, SubscriptionCallback callback) {
            mBrowserFwk.service.onLoadChildren(parentId, new MediaBrowserServiceCompat.Result<List<MediaItem>>(parentId, callback));
        }
    }

    /** The browser connection, made on the main thread (where the app connects) once the service has its token. */
    public static class Link {
        public final Context context;
        public final ComponentName component;
        public final ConnectionCallback callback;
        public MediaBrowserServiceCompat service;
        public boolean connected;

        public Link(Context context, ComponentName component, ConnectionCallback callback) {
            this.context = context;
            this.component = component;
            this.callback = callback;
        }

        public void connect() {
            service = MediaBrowserServiceCompat.start(context, component.getClassName());
            connected = true;
            // In this stub onConnected runs at once inside connect; the library binds the service
            // and calls it later, asynchronously.
            callback.onConnected();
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

        /**
         * Flags are dropped in this stub, unlike the library's MediaItem, which keeps them for
         * isPlayable and isBrowsable.
         */
        public MediaItem(MediaDescriptionCompat description, int flags) {
            this.description = description;
        }

        public MediaDescriptionCompat getDescription() {
            return description;
        }
    }
}
