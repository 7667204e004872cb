/*
 * Holds one track row; selected starts false and is what DeleteSelectedListener checks, and
 * durationSeconds defaults to 0 independently of the duration string.
 */
package app.download;

public class ListItem {
    public String fileName;
    public String date;
    public boolean selected;
    public String duration;
    public String label = "";
    public String id;

    public ListItem(String fileName, String date, String duration) {
        this.fileName = fileName;
        this.date = date;
        this.duration = duration;
        this.selected = false;
    }

    public int durationSeconds = 0;
}
