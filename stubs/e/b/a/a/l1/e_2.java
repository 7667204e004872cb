// Stand-in for ExoPlayer's Clock (obfuscated name e_2): a = the system clock, b() = elapsed realtime in ms.
package e.b.a.a.l1;

import android.os.SystemClock;

public interface e_2 {
    e_2 a = SystemClock::elapsedRealtime;

    long b();
}
