// Stand-in for ExoPlayer's ExoPlayerLibraryInfo (obfuscated name e0): registered module names.
package e.b.a.a;

import java.util.Collections;
import java.util.HashSet;

public class e0 {
    public static final HashSet<String> a = new HashSet<>(Collections.singleton("goog.exo.core"));
    public static String b = "goog.exo.core";
}
