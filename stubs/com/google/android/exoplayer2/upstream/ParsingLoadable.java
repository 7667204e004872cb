// Stand-in for ExoPlayer's ParsingLoadable: only its Parser is named.
package com.google.android.exoplayer2.upstream;

public class ParsingLoadable {
    public interface Parser {
    }
}
