// Stand-in for ExoPlayer's HlsPlaylistTracker (obfuscated name i_2): only its Factory (a) is named.
package e.b.a.a.g1.l0.t;

public interface i_2 {
    interface a {
    }
}
