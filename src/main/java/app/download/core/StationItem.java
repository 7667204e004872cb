package app.download.core;

/**
 * One row of the station list, filled by StationDatabase.search.
 */
public class StationItem {
    public String id, title, imagePath;
    public int bitrate, logoRes;
    public boolean favorite;
}
