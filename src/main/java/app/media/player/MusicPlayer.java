/*
 * Wraps an ExoPlayer instance for the radio service and turns its events into media-session
 * playback states. PlayerListener reports READY as PLAYING and ENDED or any error as STOPPED
 * through updateState. updateState builds a PlaybackStateCompat with the actions allowed in that
 * state, gives it to the service's media session, and moves the service into or out of the
 * foreground with a notification from MediaNotificationBuilder. release tears the player down step
 * by step, waiting for its internal playback thread to finish. The class keeps a static instance
 * and audio session id, and creates Wi-Fi and CPU wake locks that are not reference-counted.
 */
package app.media.player;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import com.google.android.exoplayer2.AudioBecomingNoisyManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import okhttp3.OkHttpClient;

import app.download.HttpSourceFactory;
import app.download.OkHttpSourceFactory;
import app.playback.AudioFocusHandler;
import app.playback.PlayerBase;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.service.MusicService;

import java.io.IOException;
import java.util.ArrayList;

public final class MusicPlayer extends AudioFocusHandler {

    /**
     * Null until a player is created elsewhere; release sets it back to null, so isPlaying and
     * updateState check it before use.
     */
    public SimpleExoPlayer player = null;
    /**
     * Handed to the data source factories only when audio caching is requested; see
     * buildDataSourceFactory.
     */
    public final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(null,
            new SparseArray<Long>(), 2 * 1000, Clock.DEFAULT, false);
    /**
     * Last PlaybackStateCompat STATE_ constant passed to updateState.
     */
    public int state;
    /**
     * Static, so other code can read it without this object: set from the player on READY, and set
     * to 0 on ENDED and in the constructor.
     */
    public static int audioSessionId;
    public final Context applicationContext;
    public WifiManager wifiManager;
    public WifiManager.WifiLock wifiLock;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public String wakeLockTag = "MyWakeLock";
    /**
     * The most recently constructed player; each construction overwrites it.
     */
    public static MusicPlayer instance;
    public PlayerBase serviceCallback;
    public MediaMetadataCompat metadata;
    public long mediaType = 1;
    /**
     * When 0 or more, updateState reports this position instead of the player's until a PLAYING
     * state uses it up; -1 means there is none.
     */
    public int pendingPosition = -1;
    public String currentMediaId;
    /**
     * updateState sets this on STOPPED and does not clear it.
     */
    public boolean stopped;

    /**
     * Both locks are created here but not acquired; the context is kept only as its application
     * context, so the player does not hold an activity.
     */
    public MusicPlayer(Context context, PlayerBase serviceCallback) {
        super(context);
        instance = this;
        audioSessionId=0;
        applicationContext = context.getApplicationContext();
        this.serviceCallback = serviceCallback;
        wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
        powerManager = (PowerManager) applicationContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        // play() acquires on every resume and stop() releases once, so the locks are not counted.
        wifiLock.setReferenceCounted(false);
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Only errors and playback state changes do work here; the other callbacks are empty or
     * forward to the interface defaults.
     */
    public final class PlayerListener implements Player.EventListener {
        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The type of error.cause depends on error.type, so each cast is valid only inside its own
            // case.
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE: {
                    // Source error, carried as an IOException.
                    Assertions.checkState(error.type == ExoPlaybackException.TYPE_SOURCE);
                    ((IOException) error.cause).getMessage();
                    break;
                }
                case ExoPlaybackException.TYPE_RENDERER: {
                    // Renderer error, carried as an Exception.
                    Assertions.checkState(error.type == ExoPlaybackException.TYPE_RENDERER);
                    ((Exception) error.cause).getMessage();
                    break;
                }
                case ExoPlaybackException.TYPE_UNEXPECTED: {
                    // Unexpected error, carried as a RuntimeException.
                    Assertions.checkState(error.type == ExoPlaybackException.TYPE_UNEXPECTED);
                    ((RuntimeException) error.cause).getMessage();
                    break;
                }
                // Any other error type does nothing here and goes straight to the stopped state
                // below.
                default:
                    break;
            }
            // The failed playback is shown as stopped, and the next play prepares the media again.
            updateState(PlaybackStateCompat.STATE_STOPPED);
        }


        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only READY and ENDED are handled; BUFFERING and IDLE leave the reported state as it
            // was. READY is reported as PLAYING whatever playWhenReady is.
            switch (playbackState) {
                // ready
                case Player.STATE_READY: {
                    // Keeps the player's audio session id in the static field while audio is
                    // ready.
                    audioSessionId=player.audioSessionId;
                    updateState(PlaybackStateCompat.STATE_PLAYING);
                    break;
                }
                // ended
                case Player.STATE_ENDED: {
                    // STOPPED also stops the service (see updateState).
                    updateState(PlaybackStateCompat.STATE_STOPPED);
                    // Cleared after the stopped state has been published, so the id stays set
                    // until the service has been told.
                    audioSessionId=0;
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onPositionDiscontinuity(int discontinuityReason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }
    }

    /**
     * Does nothing when player is null, so a second call returns at once. Otherwise it stops the
     * player, drops the noisy-audio receiver, gives up audio focus and the wake lock, shuts down
     * the internal playback thread, clears surface and media source listeners, then marks the
     * player released and nulls the field.
     */
    public final void release() {
        if (player != null) {
            // reset false: stop playback without clearing the playlist and position.
            player.stop(false);
            player.verifyApplicationThread();
            AudioBecomingNoisyManager noisyManager = player.audioBecomingNoisyManager;
            // unregisterReceiver throws if the receiver is not registered, so flag receiverRegistered
            // guards the call and is cleared afterwards.
            if (noisyManager.receiverRegistered) {
                noisyManager.context.unregisterReceiver(noisyManager.receiver);
                noisyManager.receiverRegistered = false;
            }
            // Passing true forces focus to be abandoned.
            player.audioFocusManager.abandonAudioFocus(true);
            player.wakeLockManager.stayAwake = false;
            ExoPlayerImpl playerImpl = player.player;
            StringBuilder builder = new StringBuilder().append("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [").append("ExoPlayerLib/2.11.0")
                    .append("] [").append(Util.DEVICE_DEBUG_INFO).append("] [");
            String registeredModules;
            // The module string is read under the same class lock that guards its updates in the
            // library.
            synchronized (ExoPlayerLibraryInfo.class) {
                registeredModules = ExoPlayerLibraryInfo.registeredModulesString;
            }
            Log.i("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            ExoPlayerImplInternal internalPlayer = playerImpl.internalPlayer;
            synchronized (internalPlayer) {
                // Skipped when the internal player is already released or its thread is dead,
                // because then nothing would set released and the wait below would never end.
                if (!internalPlayer.released && internalPlayer.internalPlaybackThread.isAlive()) {
                    internalPlayer.handler.sendEmptyMessage(7);
                    boolean wasInterrupted = false;
                    // wait until the internal player has been released
                    while (!internalPlayer.released) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException e1) {
                            // An interrupt does not end the wait; it is remembered and restored
                            // below so the caller can still see it.
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Drops queued events so no listener callback runs after release.
            playerImpl.eventHandler.removeCallbacksAndMessages(null);
            // Resets the playback info to the idle state.
            playerImpl.playbackInfo = playerImpl.getResetPlaybackInfo(false, false, false, Player.STATE_IDLE);
            Surface surface = player.surface;
            if (surface != null) {
                // Only a surface the player created itself is released; one supplied from outside
                // is just detached.
                if (player.ownsSurface) {
                    surface.release();
                }
                player.surface = null;
            }
            MediaSource mediaSource = player.mediaSource;
            if (mediaSource != null) {
                mediaSource.removeEventListener(player.analyticsCollector);
                player.mediaSource = null;
            }
            if (player.isPriorityTaskManagerRegistered) {
                throw null;
            }
            player.bandwidthMeter.removeEventListener(player.analyticsCollector);
            player.playerReleased = true;
            player = null;
        }
    }

    /**
     * The position is pendingPosition when set, otherwise the player's current position, or 0 with
     * no player. Example: with pendingPosition 30000, a PAUSED update reports 30000 and keeps it;
     * the next PLAYING update reports 30000 too and resets it to -1, so later updates read the
     * player.
     */
    public final void updateState(int state) {
        this.state = state;
        if(state==PlaybackStateCompat.STATE_STOPPED) stopped=true;
        long position;
        if (pendingPosition >= 0) {
            position = pendingPosition;
            if (state==PlaybackStateCompat.STATE_PLAYING) pendingPosition =-1;
        } else {
            position = player==null? 0 : player.getCurrentPosition();
        }

        ArrayList<PlaybackStateCompat.CustomAction> actionArrayList = new ArrayList<>();
        // Each state offers the transitions that make sense from it: STOPPED has no STOP, PAUSED
        // has no PAUSE, PLAYING has no PLAY but can seek. These bits decide which buttons
        // MediaNotificationBuilder adds; PAUSED and PLAYING both allow STOP and SKIP_TO_NEXT, so
        // both show three buttons.
        long actions = -1;
        switch (this.state) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP;
                break;
            default:
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP;
                break;
        }
        long updateTime = SystemClock.elapsedRealtime();
        float playbackSpeed =1.0f;
        // Arguments: state, position, buffered position 0, speed 1.0, actions, error code 0, no
        // error message, update time, an empty custom action list, active queue item id -1, and no
        // extras.
        PlaybackStateCompat playbackState = new PlaybackStateCompat(this.state, position, 0, playbackSpeed, actions, 0, null, updateTime, actionArrayList, -1, null);

        // hand the new state to the media session and update the service's foreground state:
        MusicService.MediaListener callback = (MusicService.MediaListener) serviceCallback;
        // serviceCallback must be a MusicService.MediaListener, or the cast above throws
        // ClassCastException.
        callback.service.mediaSession.mImpl.setPlaybackState(playbackState);
        switch (playbackState.mState) {
            case PlaybackStateCompat.STATE_PLAYING: {
                MusicService.MediaListener.MediaSessionStateBuilder stateBuilder = callback.mStateBuilder;
                MusicService service = stateBuilder.listener.service;
                // service.playback must be a MusicPlayer, because its metadata supplies the
                // notification's title and artwork.
                Notification notification = service.notifier.buildNotification(
                        ((MusicPlayer) service.playback).metadata, playbackState, service.mSession);
                // The service is started only once; on Oreo and later startForegroundService
                // requires a matching startForeground soon after, which the next step does.
                if (!service.started) {
                    Intent intent = new Intent(service, MusicService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        service.startForegroundService(intent);
                    } else {
                        service.startService(intent);
                    }
                    service.started = true;
                }
                // Called on every PLAYING update with the same id 412, so the foreground
                // notification is replaced rather than duplicated.
                service.startForeground(412, notification);
                break;
            }
            case PlaybackStateCompat.STATE_PAUSED: {
                MusicService.MediaListener.MediaSessionStateBuilder stateBuilder = callback.mStateBuilder;
                MusicService service = stateBuilder.listener.service;
                // false leaves the notification up; notify with the same id 412 then replaces it,
                // and it can now be swiped away.
                service.stopForeground(false);
                Notification notification = service.notifier.buildNotification(
                        ((MusicPlayer) service.playback).metadata, playbackState, service.mSession);
                service.notifier.notificationManager.notify(412, notification);
                break;
            }
            case PlaybackStateCompat.STATE_STOPPED: {
                MusicService.MediaListener.MediaSessionStateBuilder stateBuilder = callback.mStateBuilder;
                MusicService service = stateBuilder.listener.service;
                // Removes the notification and stops the service; clearing started makes the next
                // PLAYING start the service again.
                service.stopForeground(true);
                service.stopSelf();
                service.started = false;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isPlaying() {
        return player!=null && player.getPlayWhenReady();
    }

    /**
     * A station with sourceType above 0 uses HttpSourceFactory, anything else OkHttpSourceFactory.
     * bandwidthMeter is passed only when cacheAudio is true. MainActivity.currentStation must be
     * non-null.
     */
    public final DataSource.Factory buildDataSourceFactory(boolean cacheAudio) {
        //cacheAudio determines whether to use transfer listener for caching website audio:
        if (MainActivity.currentStation.sourceType>0)
            return  new HttpSourceFactory(MainActivity.appName, cacheAudio? bandwidthMeter : null);
        // Each call creates a new OkHttpClient for the returned factory.
        return new OkHttpSourceFactory(new OkHttpClient(), MainActivity.appName, cacheAudio? bandwidthMeter : null);
    }
}
