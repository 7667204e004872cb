// Stand-in for ExoPlayer's SsManifestParser: nothing is parsed here.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class SsManifestParser implements ParsingLoadable.Parser {
}
