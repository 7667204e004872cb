// Stand-in for MediaSessionCompat: an in-process session that controllers in the same process reach through its Token.
package android.support.v4.media.session;

import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.media.MainPoster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;
    public static final int FLAG_HANDLES_QUEUE_COMMANDS = 4;

    public final MediaSessionImplApi21 mImpl = new MediaSessionImplApi21();

    public MediaSessionCompat(Context context, String tag) {
    }

    public void setCallback(Callback callback) {
        mImpl.callback = callback;
    }

    public void setActive(boolean active) {
        mImpl.active = active;
    }

    /** The session impl: state kept here, changes pushed to registered controller callbacks on the main thread. */
    public static class MediaSessionImplApi21 {
        public final Token token = new Token(this);
        public final List<MediaControllerCompat.Callback> listeners = new CopyOnWriteArrayList<>();
        public Callback callback;
        public boolean active;
        public boolean released;
        public MediaMetadataCompat metadata;
        public PlaybackStateCompat state;
        public List<QueueItem> queue;

        /** Nothing here depends on the flags. */
        public void setFlags(int flags) {
        }

        public Token getSessionToken() {
            return token;
        }

        public void release() {
            released = true;
            active = false;
            publish(MediaControllerCompat.Callback::onSessionDestroyed);
            listeners.clear();
        }

        public void setQueue(List<QueueItem> queue) {
            // In this stub controllers are not told of the new queue, whereas the library calls
            // their onQueueChanged.
            this.queue = queue;
        }

        public void setMetadata(MediaMetadataCompat m) {
            metadata = m;
            publish(l -> l.onMetadataChanged(m));
        }

        public boolean isActive() {
            return active;
        }

        public void setPlaybackState(PlaybackStateCompat s) {
            state = s;
            publish(l -> l.onPlaybackStateChanged(s));
        }

        public void publish(Consumer<MediaControllerCompat.Callback> op) {
            for (MediaControllerCompat.Callback l : listeners) MainPoster.onMain(() -> op.accept(l));
        }

        /** Runs op on the session callback (main thread). */
        public void call(Consumer<Callback> op) {
            MainPoster.onMain(() -> op.accept(callback));
        }
    }

    public static class Token {
        /**
         * Always null in this stub; in the library it holds the framework session token.
         */
        public final Object mInner = null;
        public final MediaSessionImplApi21 session;

        public Token(MediaSessionImplApi21 session) {
            this.session = session;
        }
    }

    public static class Callback {
        public void onAddQueueItem(MediaDescriptionCompat description) {
        }

        public void onRemoveQueueItem(MediaDescriptionCompat description) {
        }

        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onSkipToQueueItem(long id) {
        }

        public void onSeekTo(long position) {
        }

        public void onPrepare() {
        }
    }

    public static class QueueItem {
        public final MediaDescriptionCompat mDescription;

        public QueueItem(Object item, MediaDescriptionCompat description, long id) {
            // The id is dropped in this stub; the library keeps it as the queue id.
            mDescription = description;
        }
    }
}
