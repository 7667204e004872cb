// Stand-in for MediaDescriptionCompat: media id (b) and title (c).
package android.support.v4.media;

public class MediaDescriptionCompat {
    public final String b;
    public final CharSequence c;

    public MediaDescriptionCompat(String mediaId, CharSequence title) {
        b = mediaId;
        c = title;
    }
}
