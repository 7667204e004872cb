// Stand-in for MediaMetadataCompat: a Bundle of values under the framework metadata keys.
package android.support.v4.media;

import android.os.Bundle;
import android.text.TextUtils;

public class MediaMetadataCompat {
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";
    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_DISPLAY_TITLE = "android.media.metadata.DISPLAY_TITLE";
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = "android.media.metadata.DISPLAY_SUBTITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_GENRE = "android.media.metadata.GENRE";
    public static final String METADATA_KEY_ALBUM_ART_URI = "android.media.metadata.ALBUM_ART_URI";
    public static final String METADATA_KEY_DISPLAY_ICON_URI = "android.media.metadata.DISPLAY_ICON_URI";
    public static final String METADATA_KEY_TRACK_NUMBER = "android.media.metadata.TRACK_NUMBER";

    public final Bundle mBundle;

    public MediaMetadataCompat(Bundle bundle) {
        mBundle = bundle;
    }

    /** Media id, and the display title if set, else the title. */
    public MediaDescriptionCompat getDescription() {
        String title = mBundle.getString(METADATA_KEY_DISPLAY_TITLE);
        if (TextUtils.isEmpty(title)) title = mBundle.getString(METADATA_KEY_TITLE);
        // In this stub only the id and title are set; the library's description also carries
        // subtitle, description, icon and media URI taken from the metadata.
        return new MediaDescriptionCompat(mBundle.getString(METADATA_KEY_MEDIA_ID), title);
    }

    public String getString(String key) {
        return mBundle.getString(key);
    }

    public static class Builder {
        public final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(bundle);
        }
    }
}
