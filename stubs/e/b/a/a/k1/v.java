// Stand-in for ExoPlayer's TransferListener (obfuscated name v): a transfer started, b bytes transferred, c transfer ended.
package e.b.a.a.k1;

public interface v {
    void a(h_2 source, k spec);

    void b(h_2 source, int bytes);

    void c(h_2 source);
}
