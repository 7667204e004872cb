// Stand-in for ExoPlayer's ExoPlayerImplInternal (obfuscated name d0): an internal thread that waits for MSG_RELEASE (7).
package e.b.a.a;

public class d0 {
    public boolean x;
    public final Thread i;
    public final a h = new a();
    private int message;

    public d0(Runnable onRelease) {
        i = new Thread(() -> {
            try {
                synchronized (this) {
                    while (message != 7) wait();
                }
            } catch (InterruptedException ignored) {
            }
            onRelease.run();
            synchronized (this) {
                x = true;
                notifyAll();
            }
        }, "ExoPlayerImplInternal");
        i.setDaemon(true);
        i.start();
    }

    // HandlerWrapper: hands a message to the internal thread.
    public class a {
        public boolean c(int what) {
            synchronized (d0.this) {
                message = what;
                d0.this.notifyAll();
            }
            return true;
        }
    }
}
