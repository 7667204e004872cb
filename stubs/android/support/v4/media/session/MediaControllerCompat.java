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
    public final MediaControllerImplApi21 a_4;
    public final Map<a, Boolean> c_4 = new ConcurrentHashMap<>();

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        a_4 = new MediaControllerImplApi21(token.session);
    }

    /** registerCallback: no current values are pushed. */
    public void c(a cb) {
        c_4.put(cb, Boolean.TRUE);
        a_4.session.listeners.add(cb);
    }

    public MediaMetadataCompat a() {
        return a_4.session.metadata;
    }

    public PlaybackStateCompat b() {
        return a_4.session.state;
    }

    public MediaMetadataCompat getMetadata() {
        return a();
    }

    public PlaybackStateCompat getPlaybackState() {
        return b();
    }

    public void addQueueItem(MediaDescriptionCompat description) {
        a_4.session.call(cb -> cb.b(description));
    }

    public d_2 getTransportControls() {
        return a_4.a();
    }

    public static class MediaControllerImplApi21 {
        public final MediaSessionCompat.Impl session;
        public final d_2 controls;

        public MediaControllerImplApi21(MediaSessionCompat.Impl session) {
            this.session = session;
            controls = new d_2(session);
        }

        public d_2 a() {
            return controls;
        }

        public void c(a cb) {
            session.listeners.remove(cb);
        }
    }

    /** TransportControls. */
    public static class d_2 {
        public final MediaSessionCompat.Impl session;

        public d_2(MediaSessionCompat.Impl session) {
            this.session = session;
        }

        public void b() {
            session.call(MediaSessionCompat.a::e);
        }

        public void f() {
            session.call(MediaSessionCompat.a::d);
        }

        public void e(long id) {
            session.call(cb -> cb.k(id));
        }

        public void prepare() {
            session.call(MediaSessionCompat.a::f);
        }
    }

    /** Callback as called by the project: a metadata, b state, d session destroyed, f set handler. */
    public static class a {
        public void a(MediaMetadataCompat metadata) {
        }

        public void b(PlaybackStateCompat state) {
        }

        public void d() {
        }

        public void f(Handler handler) {
        }
    }

    public static class Callback extends a {
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        }

        @Override
        public void a(MediaMetadataCompat metadata) {
            onMetadataChanged(metadata);
        }

        @Override
        public void b(PlaybackStateCompat state) {
            onPlaybackStateChanged(state);
        }
    }
}
