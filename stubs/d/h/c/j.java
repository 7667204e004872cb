// Stand-in for androidx NotificationCompat.Style (obfuscated name j).
package d.h.c;

public class j {
    // setBuilder: the app links builder and style itself (builder.i), and k builds without the style.
    public void a(i_2 builder) {
    }
}
