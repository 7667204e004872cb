// Stand-in for androidx NotificationCompat.Style (obfuscated name j).
package d.h.c;

public class j {
    public i_2 builder;

    public void a(i_2 builder) {
        if (this.builder != builder) {
            this.builder = builder;
            if (builder != null && builder.i != this) builder.i = this;
        }
    }
}
