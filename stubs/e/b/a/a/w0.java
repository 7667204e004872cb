// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated name w0): no decoder, no sound, real data path.
package e.b.a.a;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public class w0 {
    // Nominal consumption rate (256 kbit/s, so live streams are never held back) and how far the
    // loader may read ahead of it; timed in real time, as the data arrives.
    static final long RATE = 32000, LEAD_MS = 1000;

    public final c0 c;
    public boolean A;
    public e.b.a.a.a1.i_2 v;
    public final t0[] b = new t0[0];
    public final CopyOnWriteArraySet<e.b.a.a.a1.k> g = new CopyOnWriteArraySet<>();
    public final r o = new r();
    public final q n;
    public final a p = new a();
    public Surface q;
    public boolean r;
    public MediaSource x;
    public final e.b.a.a.z0.a m;
    public boolean z_2;
    public final DefaultBandwidthMeter l;
    public final int u_2;
    private boolean playWhenReady;
    // Position: base plus the time since playing (since, -1 while not playing); bytes read for pacing.
    private long base, since = -1, bytes;
    private volatile int generation;

    public w0(Context context, z renderersFactory, e.b.a.a.i1.c_2 trackSelector, x loadControl, e.b.a.a.c1.f_2 drm,
              DefaultBandwidthMeter bandwidthMeter, e.b.a.a.z0.a analyticsCollector, e.b.a.a.l1.e_2 clock, Looper looper) {
        c = new c0(new d0(() -> D(false)), new Handler(looper));
        n = new q(context, this);
        l = bandwidthMeter;
        m = analyticsCollector;
        u_2 = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    // WakeLockManager: a = stay awake while playing (no wake lock is taken here).
    public static class a {
        public boolean a;
    }

    public void F() {
        if (Looper.myLooper() != c.e_4.getLooper())
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread.");
    }

    public int b() {
        return c.u_2;
    }

    public synchronized boolean o() {
        return playWhenReady;
    }

    public void e(boolean playWhenReady) {
        E(playWhenReady, playWhenReady ? o.b() : -1);
    }

    // playerCommand: -1 do not play, 1 play when ready (r never asks to wait for focus).
    public synchronized void E(boolean playWhenReady, int playerCommand) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        tick();
    }

    public int w() {
        return 0;
    }

    public synchronized void l(int windowIndex, long positionMs) {
        base = positionMs;
        bytes = positionMs * RATE / 1000;
        if (since >= 0) since = now();
    }

    public synchronized long y() {
        return since < 0 ? base : base + now() - since;
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    public synchronized void C(MediaSource source, boolean resetPosition, boolean resetState) {
        int gen = ++generation;
        x = source;
        l(0, 0);
        state(2);
        if (source instanceof ProgressiveMediaSource) {
            ProgressiveMediaSource progressive = (ProgressiveMediaSource) source;
            Thread loader = new Thread(() -> load(gen, progressive), "ExoPlayer:Loader");
            loader.setDaemon(true);
            loader.start();
        } else {
            // HLS, DASH and SmoothStreaming are not read here: reported as a failed source.
            a0 error = new a0(0, new IOException("Unsupported source: " + source.getClass().getSimpleName()));
            report(gen, 1, listener -> listener.A(error));
        }
    }

    // Stops loading: the loader notices, closes its data source and ends.
    public synchronized void D(boolean reset) {
        generation++;
        state(1);
    }

    private void state(int playbackState) {
        c.u_2 = playbackState;
        tick();
    }

    private void tick() {
        long now = now();
        if (since >= 0) base += now - since;
        since = playWhenReady && c.u_2 == 3 ? now : -1;
        notifyAll();
    }

    // Waits until this load is current, playing and not too far ahead; false once it is stopped.
    private synchronized boolean proceed(int gen) throws InterruptedException {
        while (gen == generation && !(playWhenReady && bytes * 1000 / RATE <= y() + LEAD_MS))
            wait(50);
        return gen == generation;
    }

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
                    report(gen, 4, listener -> listener.f(o(), 4));
                    return;
                }
                synchronized (this) {
                    bytes += read;
                }
                if (!flowing) {
                    flowing = true;
                    report(gen, 3, listener -> listener.f(o(), 3));
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception ex) {
            a0 error = new a0(ex instanceof IOException ? 0 : 2, ex);
            report(gen, 1, listener -> listener.A(error));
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
    private synchronized void report(int gen, int playbackState, Consumer<q0.a> event) {
        if (gen != generation) return;
        state(playbackState);
        c.e_4.post(() -> {
            if (gen != generation) return;
            for (s.a holder : c.h) event.accept(holder.a);
        });
    }
}
