package app.download.core;

/**
 * One Knama or ViaKahani episode. duration shows the list's time prefix, details its class name.
 */
public class Track {
    public String id, title, subtitle, url, month, day, duration, details, remark, image;

    public Track(String id, String title, String subtitle, String url, String month, String day, String duration,
                 String details, String image) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.month = month;
        this.day = day;
        this.duration = duration;
        this.details = details;
        this.image = image;
    }
}
