package app.download;

/**
 * One track row; selected starts false and is read by DeleteSelectedListener.
 */
public class ListItem {
    public String fileName;
    public String path;
    public boolean selected;
    public String url;
    public String label = "";
    public String id;

    public ListItem(String fileName, String path, String url) {
        this.fileName = fileName;
        this.path = path;
        this.url = url;
        this.selected = false;
    }

    public int status = 0;
}
