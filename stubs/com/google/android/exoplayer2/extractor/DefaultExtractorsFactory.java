// Stand-in for ExoPlayer's DefaultExtractorsFactory: nothing is extracted (no decoder).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
