// Stand-in for MediaSessionCompat: an in-process session that controllers in the same process reach through its Token.
package android.support.v4.media.session;

import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import d.p.MainPoster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;
    public static final int FLAG_HANDLES_QUEUE_COMMANDS = 4;

    public final Impl a_4 = new Impl();

    public MediaSessionCompat(Context context, String tag) {
    }

    public void d(a callback) {
        a_4.callback = callback;
    }

    public void c(boolean active) {
        a_4.active = active;
    }

    /** MediaSessionImpl: state kept here, changes pushed to registered controller callbacks on the main thread. */
    public static class Impl {
        public final Token token = new Token(this);
        public final List<MediaControllerCompat.a> listeners = new CopyOnWriteArrayList<>();
        public a callback;
        public boolean active;
        public boolean released;
        public MediaMetadataCompat metadata;
        public PlaybackStateCompat state;
        public List<QueueItem> queue;

        /** setFlags: nothing here depends on them. */
        public void m(int flags) {
        }

        public Token g() {
            return token;
        }

        /** release */
        public void a() {
            released = true;
            active = false;
            publish(MediaControllerCompat.a::d);
            listeners.clear();
        }

        public void d(List<QueueItem> queue) {
            this.queue = queue;
        }

        public void e(MediaMetadataCompat m) {
            metadata = m;
            publish(l -> l.a(m));
        }

        public boolean c() {
            return active;
        }

        public void k(PlaybackStateCompat s) {
            state = s;
            publish(l -> l.b(s));
        }

        public void publish(Consumer<MediaControllerCompat.a> op) {
            for (MediaControllerCompat.a l : listeners) MainPoster.onMain(() -> op.accept(l));
        }

        /** Runs op on the session callback (main thread). */
        public void call(Consumer<a> op) {
            MainPoster.onMain(() -> op.accept(callback));
        }
    }

    public static class Token {
        public final Object b = null;
        public final Impl session;

        public Token(Impl session) {
            this.session = session;
        }
    }

    /** Session Callback: b addQueueItem, g removeQueueItem, e play, d pause, l stop, i next, j previous,
     *  k skipToQueueItem, h seekTo, f prepare. */
    public static class a {
        public void b(MediaDescriptionCompat description) {
        }

        public void g(MediaDescriptionCompat description) {
        }

        public void e() {
        }

        public void d() {
        }

        public void l() {
        }

        public void i() {
        }

        public void j() {
        }

        public void k(long id) {
        }

        public void h(long position) {
        }

        public void f() {
        }
    }

    public static class QueueItem {
        public final MediaDescriptionCompat b;

        public QueueItem(Object item, MediaDescriptionCompat description, long id) {
            b = description;
        }
    }
}
