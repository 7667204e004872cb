/*
 * Connects to a MediaBrowserServiceCompat and relays its session's events to the listeners held in
 * callbacks. connect builds the browser once and starts the connection;
 * ConnectionCallback.onConnected then creates the controller from the session token, registers
 * ControllerCallback, pushes the current metadata and playback state, calls the onControllerReady
 * hook and subscribes to the browser root, whose children reach the onChildrenLoaded hook.
 * disconnect undoes this: it unregisters the controller callback, disconnects the browser and
 * sends listeners a null state. Several steps cast the support library's internal mImpl objects to
 * their API 21 implementations, so they throw ClassCastException on any other implementation.
 */
package app.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserClient {
    public final Context context;
    public MediaBrowserCompat browser;
    public MediaControllerCompat controller;
    /**
     * Listeners that receive relayed metadata and playback state; null entries are skipped, and
     * changing the list during a dispatch makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();
    public final Class<? extends MediaBrowserServiceCompat> serviceClass;
    public final ConnectionCallback connectionCallback;
    public final ControllerCallback controllerCallback;
    public final SubscribeCallback subscribeCallback;

    public MediaBrowserClient(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.connectionCallback = new ConnectionCallback();
        this.controllerCallback = new ControllerCallback();
        this.subscribeCallback = new SubscribeCallback();
    }

    /**
     * The session's transport controls; throws until the connection callback has created the
     * controller.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        if (controller == null) throw new IllegalStateException("MediaController is null!");
        // Also throws ClassCastException if the controller's implementation is not the API 21 one.
        return ((MediaControllerCompat.MediaControllerImplApi21) controller.mImpl).getTransportControls();
    }

    public void connect() {
        // A second connect is ignored while a browser exists; disconnect clears browser only if it
        // is connected at that time.
        if (browser == null) {
            browser = new MediaBrowserCompat(context, new ComponentName(context, serviceClass), connectionCallback, null);
            Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
            ((MediaBrowserCompat.MediaBrowserImplApi21) browser.mImpl).mBrowserFwk.connect();
        }
    }

    public void disconnect() {
        if (controller != null) {
            // Unregister the controller callback
            MediaControllerCompat.Callback callback = controllerCallback;
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            // remove returns non-null only when the callback was registered, so the framework
            // unregister runs only then, and the finally clears the handler even if unregister
            // throws.
            if (controller.mRegisteredCallbacks.remove(callback) != null) {
                MediaControllerCompat.MediaControllerImplApi21 impl = (MediaControllerCompat.MediaControllerImplApi21) controller.mImpl;
                try {
                    impl.unregisterCallback(callback);
                } finally {
                    callback.setHandler(null);
                }
            } else {
                Log.w("MediaControllerCompat", "the callback has never been registered");
            }
            controller = null;
        }

        // A browser that has not finished connecting is left in place, so a later connect will not
        // create a new one.
        if (browser != null && ((MediaBrowserCompat.MediaBrowserImplApi21) browser.mImpl).mBrowserFwk.isConnected()) {
            browser.disconnect();
            browser = null;
        }

        // Runs even when nothing was connected, so listeners always end with a null state after
        // disconnect.
        notifyPlaybackStateChanged();
    }

    public final void forEachCallback(CallbackAction action) {
        for (MediaControllerCompat.Callback callback : callbacks) {
            if (callback != null) {
                action.apply(callback);
            }
        }
    }

    public final void notifyPlaybackStateChanged() {
        forEachCallback(new CallbackAction() {
            @Override
            public void apply(MediaControllerCompat.Callback callback) {
                // A null state tells listeners there is no playback state.
                callback.onPlaybackStateChanged(null);
            }
        });
    }

    public void onControllerReady(MediaControllerCompat controller) {
        // Hook for subclasses
    }

    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
        // Hook for subclasses
    }

    public interface CallbackAction {
        void apply(MediaControllerCompat.Callback callback);
    }

    public class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            try {
                // The session token is only available once connected, which is why the controller
                // is built here and not in connect.
                controller = new MediaControllerCompat(context, browser.getSessionToken());
                controller.registerCallback(controllerCallback);
                // Pushing the current values at once puts listeners in step without waiting for
                // the next change.
                controllerCallback.onMetadataChanged(controller.getMetadata());
                controllerCallback.onPlaybackStateChanged(controller.getPlaybackState());
                onControllerReady(controller);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }

            // Subscribe to the browser's root
            String root = ((MediaBrowserCompat.MediaBrowserImplApi21) browser.mImpl).mBrowserFwk.getRoot();
            if (TextUtils.isEmpty(root)) {
                throw new IllegalArgumentException("parentId is empty");
            }
            if (subscribeCallback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            // Subscribes with no options; results arrive through SubscribeCallback.
            browser.mImpl.subscribe(root, null, subscribeCallback);
        }
    }

    public class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Same null-skipping dispatch as forEachCallback, written inline.
            for (MediaControllerCompat.Callback callback : callbacks) {
                if (callback != null) {
                    callback.onMetadataChanged(metadata);
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            // Listeners receive a null state twice here: once directly and once through onPlaybackStateChanged.
            notifyPlaybackStateChanged();
            onPlaybackStateChanged(null);
        }

        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            forEachCallback(new CallbackAction() {
                @Override
                public void apply(MediaControllerCompat.Callback callback) {
                    callback.onPlaybackStateChanged(state);
                }
            });
        }
    }

    public class SubscribeCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            // Hands the loaded children to the outer class's overridable hook.
            MediaBrowserClient.this.onChildrenLoaded(parentId, children);
        }
    }

}
