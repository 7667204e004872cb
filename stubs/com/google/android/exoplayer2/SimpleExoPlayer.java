// Stand-in for ExoPlayer's SimpleExoPlayer: no decoder, no sound, real data path.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * ExoPlayer's SimpleExoPlayer decodes and plays sound through renderers; this one has none, reads
 * progressive sources on a loader thread paced by wall-clock time, and reports that clock as the
 * position.
 */
public class SimpleExoPlayer extends BasePlayer {
    // Nominal consumption rate (256 kbit/s, so live streams are never held back) and how far the
    // loader may read ahead of it; timed in real time, as the data arrives.
    static final long RATE = 32000, LEAD_MS = 1000;

    public final ExoPlayerImpl player;
    public boolean playerReleased;
    public AudioAttributes audioAttributes;
    public final Renderer[] renderers = new Renderer[0];
    public final CopyOnWriteArraySet<AudioListener> audioListeners = new CopyOnWriteArraySet<>();
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final AudioBecomingNoisyManager audioBecomingNoisyManager;
    public final WakeLockManager wakeLockManager = new WakeLockManager();
    public Surface surface;
    public boolean ownsSurface;
    public MediaSource mediaSource;
    public final AnalyticsCollector analyticsCollector;
    public boolean isPriorityTaskManagerRegistered;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final int audioSessionId;
    private boolean playWhenReady;
    // Position: base plus the time since playing (since, -1 while not playing); bytes read for pacing.
    private long base, since = -1, bytes;
    private volatile int generation;

    public SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                           DefaultLoadControl loadControl, DrmSessionManager drmSessionManager, DefaultBandwidthMeter bandwidthMeter,
                           AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        player = new ExoPlayerImpl(new ExoPlayerImplInternal(() -> stop(false)), new Handler(looper));
        audioBecomingNoisyManager = new AudioBecomingNoisyManager(context, this);
        this.bandwidthMeter = bandwidthMeter;
        this.analyticsCollector = analyticsCollector;
        audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != player.eventHandler.getLooper())
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread.");
    }

    public int getPlaybackState() {
        return player.playbackInfo;
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        updatePlayWhenReady(playWhenReady, playWhenReady ? audioFocusManager.requestAudioFocus() : -1);
    }

    // playerCommand: -1 do not play, 1 play when ready (the focus manager never asks to wait for focus).
    public synchronized void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        tick();
    }

    /**
     * Always 0 here, whatever the source.
     */
    public int getCurrentWindowIndex() {
        return 0;
    }

    /**
     * windowIndex is ignored, no listener hears of the seek and no data is reread; bytes jumps to
     * match, e.g. 2000 ms gives 64000.
     */
    public synchronized void seekTo(int windowIndex, long positionMs) {
        base = positionMs;
        bytes = positionMs * RATE / 1000;
        if (since >= 0) since = now();
    }

    public synchronized long getCurrentPosition() {
        return since < 0 ? base : base + now() - since;
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    /**
     * resetPosition and resetState are ignored: each prepare restarts at 0, and the move to
     * STATE_BUFFERING reaches no listener.
     */
    public synchronized void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        int gen = ++generation;
        mediaSource = source;
        seekTo(0, 0);
        state(STATE_BUFFERING);
        if (source instanceof ProgressiveMediaSource) {
            ProgressiveMediaSource progressive = (ProgressiveMediaSource) source;
            Thread loader = new Thread(() -> load(gen, progressive), "ExoPlayer:Loader");
            loader.setDaemon(true);
            loader.start();
        } else {
            // HLS, DASH and SmoothStreaming are not read here: reported as a failed source.
            ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE,
                    new IOException("Unsupported source: " + source.getClass().getSimpleName()));
            report(gen, STATE_IDLE, listener -> listener.onPlayerError(error));
        }
    }

    // Stops loading: the loader notices, closes its data source and ends.
    public synchronized void stop(boolean reset) {
        generation++;
        state(STATE_IDLE);
    }

    private void state(int playbackState) {
        player.playbackInfo = playbackState;
        tick();
    }

    private void tick() {
        long now = now();
        if (since >= 0) base += now - since;
        since = playWhenReady && player.playbackInfo == STATE_READY ? now : -1;
        notifyAll();
    }

    // Waits until this load is current, playing and not too far ahead; false once it is stopped.
    private synchronized boolean proceed(int gen) throws InterruptedException {
        // With 64000 bytes read (2000 ms at RATE), the loader waits until the position reaches
        // 1000 ms.
        while (gen == generation && !(playWhenReady && bytes * 1000 / RATE <= getCurrentPosition() + LEAD_MS))
            wait(50);
        return gen == generation;
    }

    /**
     * Listeners hear only STATE_READY after the first chunk, STATE_ENDED and errors; no buffering
     * or timeline callbacks follow.
     */
    private void load(int gen, ProgressiveMediaSource source) {
        DataSource dataSource = null;
        try {
            if (!proceed(gen)) return;
            dataSource = source.dataSourceFactory.createDataSource();
            dataSource.open(new DataSpec(source.uri, 0, 0, -1, null, 0));
            byte[] buffer = new byte[4096];
            boolean flowing = false;
            while (proceed(gen)) {
                int read = dataSource.read(buffer, 0, buffer.length);
                if (read == -1) {
                    report(gen, STATE_ENDED, listener -> listener.onPlayerStateChanged(getPlayWhenReady(), STATE_ENDED));
                    return;
                }
                synchronized (this) {
                    bytes += read;
                }
                if (!flowing) {
                    flowing = true;
                    report(gen, STATE_READY, listener -> listener.onPlayerStateChanged(getPlayWhenReady(), STATE_READY));
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception ex) {
            ExoPlaybackException error = new ExoPlaybackException(
                    ex instanceof IOException ? ExoPlaybackException.TYPE_SOURCE : ExoPlaybackException.TYPE_UNEXPECTED, ex);
            report(gen, STATE_IDLE, listener -> listener.onPlayerError(error));
        } finally {
            if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Moves to playbackState and tells every listener on the app's looper, unless this load was stopped.
    private synchronized void report(int gen, int playbackState, Consumer<Player.EventListener> event) {
        if (gen != generation) return;
        state(playbackState);
        player.eventHandler.post(() -> {
            if (gen != generation) return;
            for (BasePlayer.ListenerHolder holder : player.listeners) event.accept(holder.listener);
        });
    }
}
