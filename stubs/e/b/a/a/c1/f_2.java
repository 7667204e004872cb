// Stand-in for ExoPlayer's DrmSessionManager (obfuscated name f_2): type only, no DRM here.
package e.b.a.a.c1;

public interface f_2 {
}
