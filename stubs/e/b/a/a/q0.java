// Stand-in for ExoPlayer's Player (obfuscated name q0): only its EventListener (a) is used.
package e.b.a.a;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface q0 {
    interface a {
        void c();

        void u(boolean b);

        void A(a0 error);

        void G(x0 timeline, int reason);

        void r(TrackGroupArray trackGroups, e.b.a.a.i1.h_2 trackSelections);

        void f(boolean playWhenReady, int playbackState);

        void i(boolean b);

        void k(int repeatMode);

        void e(int reason);

        void y(int reason);

        void x(n0 parameters);

        void K(boolean isPlaying);
    }
}
