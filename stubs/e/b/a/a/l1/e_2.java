// Stand-in for ExoPlayer's Clock (obfuscated name e_2): a = the default clock; the stand-ins read no time from it.
package e.b.a.a.l1;

public interface e_2 {
    e_2 a = new e_2() {
    };
}
