// Stand-in for ExoPlayer's CompositeSequenceableLoaderFactory: type only.
package com.google.android.exoplayer2.source;

public interface CompositeSequenceableLoaderFactory {
}
