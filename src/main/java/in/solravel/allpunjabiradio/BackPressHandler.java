package in.solravel.allpunjabiradio;

/**
 * Leaves the app: back with the drawer closed, and the drawer's Exit item.
 */
public class BackPressHandler {
    public static void handle() {
        if (MainActivity.instance != null) MainActivity.instance.finish();
    }
}
