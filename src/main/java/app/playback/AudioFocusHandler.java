/*
 * Pairs audio focus and the becoming-noisy broadcast with play, pause and stop of a MusicPlayer;
 * each of those methods casts this to MusicPlayer, so any other subclass throws
 * ClassCastException. play requests focus, registers the noisy receiver, starts the player and
 * acquires its Wi-Fi and wake locks. pause gives up focus unless the pause came from a transient
 * loss, unregisters the receiver and pauses the player; stop also releases the player and its
 * locks. FocusListener drives these calls from focus changes, with pausedForFocus recording that a
 * transient loss caused the pause so a later gain can resume.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import app.media.player.MusicPlayer;

public abstract class AudioFocusHandler {

    public final AudioManager audioManager;
    public final Context context;
    /**
     * Guards registration, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public boolean registered = false;
    public static final IntentFilter becomingNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * True only between a transient focus loss that paused playback and the next gain or full
     * loss.
     */
    public boolean pausedForFocus = false;
    public final FocusListener focusListener;

    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // This broadcast is sent when output is about to move to the speaker, such as when
                // headphones are unplugged.
                if (isPlaying()) pause();
            }
        }
    };

    public AudioFocusHandler(Context context) {

        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = new FocusListener();
    }

    public final void pause() {
        // During a transient loss the focus request is kept so the system can still deliver the
        // later gain.
        if (!pausedForFocus) audioManager.abandonAudioFocus(focusListener);
        if (registered) {
            context.unregisterReceiver(noisyReceiver);
            registered = false;
        }


        MusicPlayer player = (MusicPlayer) this;
        Log.d("MSIC", " paused");
        if (player.player != null) {
            int state = PlaybackStateCompat.STATE_PAUSED;
            // A player that is already paused stays paused; STATE_PAUSED is reported either way.
            if (player.player.getPlayWhenReady()) {
                player.player.setPlayWhenReady(false);
                state = PlaybackStateCompat.STATE_PAUSED;
            } else {
                player.player.setPlayWhenReady(false);
            }
            player.updateState(state);
        }
    }

    public final void play() {

        // If focus is denied nothing changes: no receiver is registered and the player is not
        // started.
        boolean focusGranted = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (!focusGranted) return;

        if (!registered) {
            context.registerReceiver(noisyReceiver, becomingNoisyFilter);
            registered = true;
        }

        MusicPlayer player = (MusicPlayer) this;
        // Locks are taken only when switching from paused to playing, so repeated play calls do
        // not acquire them again.
        if (player.player != null && !player.player.getPlayWhenReady()) {
            player.player.setPlayWhenReady(true);
            player.updateState(PlaybackStateCompat.STATE_PLAYING);
            player.wifiLock.acquire();
            player.wakeLock.acquire();
        }

    }

    public final void stop() {
        audioManager.abandonAudioFocus(focusListener);
        if (registered) {
            context.unregisterReceiver(noisyReceiver);
            registered = false;
        }

        final MusicPlayer player = (MusicPlayer) this;
        player.updateState(PlaybackStateCompat.STATE_STOPPED);
        // The player is released before the locks so it is no longer running when they are let go.
        player.release();

        // The null and isHeld checks let stop run even when play never acquired the locks.
        if (player.wakeLock != null && player.wakeLock.isHeld()) {
            player.wakeLock.release();
        }
        if (player.wifiLock != null && player.wifiLock.isHeld()) {
            player.wifiLock.release();
        }

    }

    public abstract boolean isPlaying();

    public final class FocusListener implements AudioManager.OnAudioFocusChangeListener{

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resumes only a pause that a transient loss caused; a pause the user made
                    // stays paused.
                    if (pausedForFocus && !isPlaying()) {
                        play();
                        // Resume playback
                    } else if (isPlaying()) {
                        // Already playing, nothing to restore
                    }
                    pausedForFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioManager.abandonAudioFocus(this);
                    pausedForFocus = false;
                    // stop abandons focus again and releases the player, so a later GAIN is not
                    // expected.
                    stop();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Keep playing at the current volume
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Pause
                    if (isPlaying()) {
                        // Set before pause so pause keeps the focus request.
                        pausedForFocus = true;
                        pause();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
