// Stand-in for the class behind ExoPlayer's DefaultHlsPlaylistTracker.FACTORY (obfuscated name a).
package e.b.a.a.g1.l0.t;

public class a implements i_2.a {
}
