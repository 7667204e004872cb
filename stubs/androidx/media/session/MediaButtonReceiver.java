// Stand-in for androidx.media's MediaButtonReceiver: media-button PendingIntents, delivered to the running session's callback.
package androidx.media.session;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;

public class MediaButtonReceiver extends BroadcastReceiver {

    /** For the actions the app uses: play, pause, next, previous, stop. */
    public static PendingIntent buildMediaButtonPendingIntent(Context context, long action) {
        int keyCode = action == PlaybackStateCompat.ACTION_PLAY ? KeyEvent.KEYCODE_MEDIA_PLAY
                : action == PlaybackStateCompat.ACTION_PAUSE ? KeyEvent.KEYCODE_MEDIA_PAUSE
                : action == PlaybackStateCompat.ACTION_SKIP_TO_NEXT ? KeyEvent.KEYCODE_MEDIA_NEXT
                : action == PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS ? KeyEvent.KEYCODE_MEDIA_PREVIOUS
                : KeyEvent.KEYCODE_MEDIA_STOP;
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(context, MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        MediaBrowserServiceCompat service = MediaBrowserServiceCompat.running(context, null);
        // With no live session the key is dropped, where the library starts the service that
        // handles media buttons.
        if (service == null) return;
        MediaSessionCompat.MediaSessionImplApi21 session = service.mSession.session;
        switch (key.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY: session.call(MediaSessionCompat.Callback::onPlay); break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE: session.call(MediaSessionCompat.Callback::onPause); break;
            case KeyEvent.KEYCODE_MEDIA_NEXT: session.call(MediaSessionCompat.Callback::onSkipToNext); break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: session.call(MediaSessionCompat.Callback::onSkipToPrevious); break;
            case KeyEvent.KEYCODE_MEDIA_STOP: session.call(MediaSessionCompat.Callback::onStop); break;
        }
    }
}
