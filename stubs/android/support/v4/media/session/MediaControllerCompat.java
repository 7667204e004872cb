// Stand-in for MediaControllerCompat: an in-process controller bound to the session behind a Token.
package android.support.v4.media.session;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaControllerCompat {
    public final MediaControllerImplApi21 mImpl;
    public final Map<Callback, Boolean> mRegisteredCallbacks = new ConcurrentHashMap<>();

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        mImpl = new MediaControllerImplApi21(token.session);
    }

    /** No current values are pushed. */
    public void registerCallback(Callback cb) {
        mRegisteredCallbacks.put(cb, Boolean.TRUE);
        mImpl.session.listeners.add(cb);
    }

    public MediaMetadataCompat getMetadata() {
        return mImpl.session.metadata;
    }

    public PlaybackStateCompat getPlaybackState() {
        return mImpl.session.state;
    }

    public void addQueueItem(MediaDescriptionCompat description) {
        // This stub does not check the session flags; the library throws
        // UnsupportedOperationException when the session lacks FLAG_HANDLES_QUEUE_COMMANDS.
        mImpl.session.call(cb -> cb.onAddQueueItem(description));
    }

    public TransportControls getTransportControls() {
        return mImpl.getTransportControls();
    }

    public static class MediaControllerImplApi21 {
        public final MediaSessionCompat.MediaSessionImplApi21 session;
        public final TransportControls controls;

        public MediaControllerImplApi21(MediaSessionCompat.MediaSessionImplApi21 session) {
            this.session = session;
            controls = new TransportControls(session);
        }

        public TransportControls getTransportControls() {
            return controls;
        }

        public void unregisterCallback(Callback cb) {
            session.listeners.remove(cb);
        }
    }

    public static class TransportControls {
        public final MediaSessionCompat.MediaSessionImplApi21 session;

        public TransportControls(MediaSessionCompat.MediaSessionImplApi21 session) {
            this.session = session;
        }

        public void play() {
            session.call(MediaSessionCompat.Callback::onPlay);
        }

        public void pause() {
            session.call(MediaSessionCompat.Callback::onPause);
        }

        public void skipToQueueItem(long id) {
            session.call(cb -> cb.onSkipToQueueItem(id));
        }

        public void prepare() {
            session.call(MediaSessionCompat.Callback::onPrepare);
        }
    }

    public static class Callback {
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        }

        public void onSessionDestroyed() {
        }

        public void setHandler(Handler handler) {
        }
    }
}
