package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaMetadataCompat;

import app.download.ListItem;
import app.download.core.StationItem;
import app.download.core.Track;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

/**
 * The app's media library: metadata and art for a media id. Kind 99991/99992 are episodes from
 * MainActivity.episodes, 99997 recordings from MainActivity.trackList, 100 stations from
 * MainActivity.stationItems; anything else is the default station.
 */
public class MediaLibrary {

    /** Metadata for the id; track number 7 marks a recording, 1 anything streamed. */
    public static MediaMetadataCompat getMetadata(int kind, String mediaId) {
        String[] item = find(kind, mediaId);
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item[0])
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item[1])
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                        "android.resource://in.solravel.allpunjabiradio/drawable/" + item[2])
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, kind == 99997 ? 7 : 1)
                .build();
    }

    /** The art of the id, or null when it cannot be decoded. */
    public static Bitmap getAlbumArt(String mediaId) {
        if (mediaId == null || MainActivity.appContext == null) return null;
        String[] item = find(mediaId.equals("99") ? 99 : mediaId.contains("99991") ? 99991
                : mediaId.contains("99992") ? 99992 : mediaId.contains("99997") ? 99997 : 100, mediaId);
        android.content.res.Resources resources = MainActivity.appContext.getResources();
        int id = resources.getIdentifier(item[2], "drawable", MainActivity.appContext.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(resources, id);
    }

    /** Title, artist and drawable name of the id. */
    static String[] find(int kind, String mediaId) {
        if (kind == 99991 || kind == 99992) {
            for (Track track : MainActivity.episodes)
                if (track.id.equals(mediaId)) return new String[]{track.title, track.subtitle, track.image};
        } else if (kind == 99997) {
            for (ListItem item : MainActivity.trackList)
                if (mediaId.equals(item.id)) return new String[]{item.fileName, "Recorded MP3 File", "mp3"};
        } else if (kind == 100) {
            for (StationItem station : MainActivity.stationItems)
                if (station.id.equals(mediaId)) return new String[]{station.title, station.bitrate + " Kbps", station.imagePath};
        }
        return new String[]{MainActivity.appContext.getString(R.string.app_name),
                MainActivity.appContext.getString(R.string.default_station_desc), "p102"};
    }
}
