package app.download.core;

/**
 * The station or item now playing. description is the line shown under the title: the station's
 * tagline until StreamTitleTask replaces it with the stream's current title.
 */
public class Station {
    public String id, name, details, remark, url, encoding, description, title;
    public int icon, bitrate, bufferSize, type, sourceType, titleMode;
    public boolean favourite;
    /** Size for DownloadTask's progress bar; unknown here. */
    public String size = "0";

    public Station(String id, int icon, String description, String name, String url, int bitrate, String remark,
                   String encoding, int bufferSize, int type, boolean favourite, int sourceType) {
        this.id = id;
        this.icon = icon;
        this.description = description;
        this.name = name;
        this.url = url;
        this.bitrate = bitrate;
        this.remark = remark;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.type = type;
        this.favourite = favourite;
        this.sourceType = sourceType;
    }
}
