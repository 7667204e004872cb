// Stand-in for ExoPlayer's DataSource (obfuscated name h_2): a open, c read (-1 at end), close, b add transfer listener.
package e.b.a.a.k1;

import java.io.IOException;

public interface h_2 {
    long a(k spec) throws IOException;

    int c(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    void b(v listener);

    // DataSource.Factory
    interface a {
        h_2 a();
    }
}
