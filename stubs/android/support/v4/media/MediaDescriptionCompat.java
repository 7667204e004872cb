// Stand-in for MediaDescriptionCompat: media id and title.
package android.support.v4.media;

public class MediaDescriptionCompat {
    public final String mMediaId;
    public final CharSequence mTitle;

    public MediaDescriptionCompat(String mediaId, CharSequence title) {
        mMediaId = mediaId;
        mTitle = title;
    }
}
