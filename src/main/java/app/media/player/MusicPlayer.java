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

import app.download.HttpSourceFactory;
import app.download.OkHttpSourceFactory;
import app.playback.AudioFocusHandler;
import app.playback.PlayerBase;

import e.b.a.a.a0;
import e.b.a.a.c0;
import e.b.a.a.d0;
import e.b.a.a.e0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import e.b.a.a.l1.e_2;
import e.b.a.a.l1.z;
import e.b.a.a.n0;
import e.b.a.a.p0;
import e.b.a.a.q;
import e.b.a.a.q0;
import e.b.a.a.w0;
import e.b.a.a.x0;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.service.MusicService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import okhttp3.OkHttpClient;

/**
 * Holds playback state, pushes each change to the media session and moves MusicService in or out
 * of the foreground. The static instance always points at the most recently constructed player.
 */
public final class MusicPlayer extends AudioFocusHandler {

    public w0 player = null;
    public final DefaultBandwidthMeter loadControl = new DefaultBandwidthMeter(null,
            new SparseArray<Long>(), 2 * 1000, e_2.a, false);
    public int state;
    public static int savedPosition;
    public final Context context2;
    public WifiManager wifiManager;
    public WifiManager.WifiLock wifiLock;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public String wakeLockTag = "MyWakeLock";
    public static MusicPlayer instance;
    public PlayerBase serviceCallback;
    public MediaMetadataCompat metadata;
    public long mediaType = 1;
    /**
     * -1 means none. When 0 or more, it is reported instead of the player position until a
     * STATE_PLAYING update clears it.
     */
    public int pendingPosition = -1;
    public String currentMediaId;
    public boolean stopped;

    public MusicPlayer(Context context, PlayerBase serviceCallback) {
        super(context);
        instance = this;
        savedPosition=0;
        // The application context keeps the wifi and wake locks from holding on to a shorter-lived
        // context.
        context2 = context.getApplicationContext();
        this.serviceCallback = serviceCallback;
        wifiManager = (WifiManager) context2.getSystemService(Context.WIFI_SERVICE);
        // Both locks are only created here, not acquired. A full high-performance Wi-Fi lock and a
        // partial wake lock keep the radio and CPU running with the screen off.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
        powerManager = (PowerManager) context2.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        // play() acquires on every resume and stop() releases once, so the locks are not counted.
        wifiLock.setReferenceCounted(false);
        wakeLock.setReferenceCounted(false);
    }

    public final class PlayerListener implements q0.a {
        @Override
        public void c() {

        }

        @Override
        public void u(boolean isLoading) {
        }

        @Override
        public void A(a0 error) {
            // The type of error.f depends on error.b, so each cast is valid only inside its own
            // case.
            switch (error.b) {
                case 0: {
                    // Source error, carried as an IOException.
                    e.b.a.a.j1.e_2.f(error.b == 0);
                    ((IOException) error.f).getMessage();
                    break;
                }
                case 1: {
                    // Renderer error, carried as an Exception.
                    e.b.a.a.j1.e_2.f(error.b == 1);
                    ((Exception) error.f).getMessage();
                    break;
                }
                case 2: {
                    // Unexpected error, carried as a RuntimeException.
                    e.b.a.a.j1.e_2.f(error.b == 2);
                    ((RuntimeException) error.f).getMessage();
                    break;
                }
                default: {
                    String s = "Unknown: " + error;
                    break;
                }
            }
            // The failed playback is shown as stopped, and the next play prepares the media again.
            updateState(PlaybackStateCompat.STATE_STOPPED);
        }


        @Override
        public void G(x0 timeline, int reason) {
            p0.j(this, timeline, reason);
        }

        @Override
        public void r(TrackGroupArray trackGroups, e.b.a.a.i1.h_2 trackSelections) {
        }

        @Override
        public void f(boolean playWhenReady, int playbackState) {
            // playWhenReady is not consulted, so any ready state is reported as STATE_PLAYING.
            // Buffering and idle fall to default and leave the state unchanged.
            switch (playbackState) {
                // ready
                case 3: {
                    MusicPlayer thisPlayer = MusicPlayer.this;
                    savedPosition=thisPlayer.player.u_2;
                    thisPlayer.updateState(PlaybackStateCompat.STATE_PLAYING);
                    break;
                }
                // ended
                case 4: {
                    // STOPPED also stops the service (see updateState), and playback resumes from
                    // position 0.
                    updateState(PlaybackStateCompat.STATE_STOPPED);
                    savedPosition=0;
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void i(boolean isLoading) {
        }

        @Override
        public void k(int repeatMode) {
        }

        @Override
        public void e(int shuffleModeEnabled) {
            p0.d(this, shuffleModeEnabled);
        }

        @Override
        public void y(int discontinuityReason) {
        }

        @Override
        public void x(n0 parameters) {
        }

        @Override
        public void K(boolean isActive) {
            p0.a(this, isActive);
        }
    }

    public final void release() {
        if (player != null) {
            player.D(false);
            player.F();
            q noisyManager = player.n;
            // unregisterReceiver throws if the receiver is not registered, so flag c guards the
            // call and is cleared afterwards.
            if (noisyManager.c) {
                noisyManager.a.unregisterReceiver(noisyManager.b);
                noisyManager.c = false;
            }
            player.o.a(true);
            player.p.a = false;
            c0 playerImpl = player.c;
            StringBuilder builder = new StringBuilder().append("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [").append("ExoPlayerLib/2.11.0")
                    .append("] [").append(z.e_4).append("] [");
            HashSet<String> moduleSet = e0.a;
            String registeredModules;
            synchronized (e0.class) {
                registeredModules = e0.b;
            }
            Log.i("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            d0 internalPlayer = playerImpl.f;
            // The isAlive check avoids waiting forever on a thread that has already ended.
            // Interrupts during the wait are held back, then the interrupt flag is restored so
            // callers still see it.
            synchronized (internalPlayer) {
                if (!internalPlayer.x && internalPlayer.i.isAlive()) {
                    internalPlayer.h.c(7);
                    boolean wasInterrupted = false;
                    // wait until the internal player has been released
                    while (!internalPlayer.x) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException e1) {
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            playerImpl.e_4.removeCallbacksAndMessages(null);
            playerImpl.u_2 = playerImpl.B(false, false, false, 1);
            Surface surface = player.q;
            if (surface != null) {
                if (player.r) {
                    surface.release();
                }
                player.q = null;
            }
            MediaSource mediaSource = player.x;
            if (mediaSource != null) {
                mediaSource.removeEventListener(player.m);
                player.x = null;
            }
            if (player.z_2) {
                throw null;
            }
            player.l.removeEventListener(player.m);
            Collections.emptyList();
            player.A = true;
            // Nulling player makes a second release call do nothing.
            player = null;
        }
    }

    public final void updateState(int state) {
        this.state = state;
        // This method only sets stopped and never clears it.
        if(state==PlaybackStateCompat.STATE_STOPPED) stopped=true;
        long position;
        if (pendingPosition >= 0) {
            position = pendingPosition;
            if (state==PlaybackStateCompat.STATE_PLAYING) pendingPosition =-1;
        } else {
            position = player==null? 0 : player.y();
        }

        ArrayList<PlaybackStateCompat.CustomAction> actionArrayList = new ArrayList<>();
        // STOPPED omits ACTION_STOP, so its notification has no stop or previous button. PAUSED
        // omits PAUSE. Only PLAYING offers SEEK_TO. All states offer SKIP_TO_NEXT.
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
        // This fills the update-time slot of the constructor. Controllers extrapolate position
        // from it at speed 1.0: position 10000 ms, read 3000 ms later, shows 13000 ms.
        long activeQueueItemId = SystemClock.elapsedRealtime();
        float playbackSpeed =1.0f;
        PlaybackStateCompat playbackState = new PlaybackStateCompat(this.state, position, 0, playbackSpeed, actions, 0, null, activeQueueItemId, actionArrayList, -1, null);

        // hand the new state to the media session and update the service's foreground state:
        MusicService.MediaListener callback = (MusicService.MediaListener) serviceCallback;
        // The session gets the new state before the notification is rebuilt from it.
        callback.this$0.mediaSession.a_4.k(playbackState);
        switch (playbackState.b) {
            case PlaybackStateCompat.STATE_PLAYING: {
                MusicService.MediaListener.MediaSessionStateBuilder handler = callback.mStateBuilder;
                MusicService service = handler.this$1.this$0;
                Notification notification = service.notifier.buildNotification(
                        ((MusicPlayer) service.playback).metadata, playbackState, service.g);
                // started ensures the service is started only once per playing session. On API
                // 26+, startForegroundService requires startForeground soon afterwards, which
                // follows directly.
                if (!service.started) {
                    Intent intent = new Intent(service, MusicService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        service.startForegroundService(intent);
                    } else {
                        service.startService(intent);
                    }
                    service.started = true;
                }
                // ID 412 is shared with the paused branch, so each update replaces the same
                // notification.
                service.startForeground(412, notification);
                break;
            }
            case PlaybackStateCompat.STATE_PAUSED: {
                MusicService.MediaListener.MediaSessionStateBuilder handler = callback.mStateBuilder;
                MusicService service = handler.this$1.this$0;
                // false keeps the notification shown but makes it dismissable. It is then
                // re-posted under 412 so that it shows the play button.
                service.stopForeground(false);
                Notification notification = service.notifier.buildNotification(
                        ((MusicPlayer) service.playback).metadata, playbackState, service.g);
                service.notifier.notificationManager.notify(412, notification);
                break;
            }
            case PlaybackStateCompat.STATE_STOPPED: {
                MusicService.MediaListener.MediaSessionStateBuilder handler = callback.mStateBuilder;
                MusicService service = handler.this$1.this$0;
                // true removes the notification. Resetting started makes the next PLAYING update
                // start the service again.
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
        return player!=null && player.o();
    }

    /**
     * A station with sourceType above 0 uses HttpSourceFactory, anything else OkHttpSourceFactory.
     * loadControl is passed only when cacheAudio is true. MainActivity.currentStation must be
     * non-null.
     */
    public final DataSource.Factory buildDataSourceFactory(boolean cacheAudio) {
        //cacheAudio determines whether to use transfer listener for caching website audio:
        if (MainActivity.currentStation.sourceType>0)
            return  new HttpSourceFactory(MainActivity.appName, cacheAudio? loadControl : null);
        return new OkHttpSourceFactory(new OkHttpClient(), MainActivity.appName, cacheAudio? loadControl : null);
    }
}
