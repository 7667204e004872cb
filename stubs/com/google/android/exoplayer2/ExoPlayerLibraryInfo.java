// Stand-in for ExoPlayer's ExoPlayerLibraryInfo: registered module names.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.HashSet;

public class ExoPlayerLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>(Collections.singleton("goog.exo.core"));
    public static String registeredModulesString = "goog.exo.core";
}
