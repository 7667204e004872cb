// Stand-in for ExoPlayer's DashManifestParser: nothing is parsed here.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class DashManifestParser implements ParsingLoadable.Parser {
}
