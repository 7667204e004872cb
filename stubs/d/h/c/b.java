// Stand-in for androidx ActivityCompat (obfuscated name b) and its callback interfaces.
package d.h.c;

public class b {
    public interface b_2 {
        void b(int requestCode);
    }

    public interface a {
    }
}
