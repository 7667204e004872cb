// Stand-in for ExoPlayer's AudioAttributes: value object compared with equals.
package com.google.android.exoplayer2.audio;

public class AudioAttributes {
    public final int contentType, flags, usage, allowedCapturePolicy;

    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    /**
     * ExoPlayer's AudioAttributes also overrides hashCode; this one keeps Object's.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioAttributes)) return false;
        AudioAttributes that = (AudioAttributes) other;
        return contentType == that.contentType && flags == that.flags && usage == that.usage
                && allowedCapturePolicy == that.allowedCapturePolicy;
    }
}
