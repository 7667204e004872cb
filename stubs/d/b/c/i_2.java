// Stand-in for appcompat's AlertDialog (obfuscated name i_2); its Builder a hands the params on to the framework builder.
package d.b.c;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class i_2 {
    public static class a {
        public AlertController.b a = new AlertController.b();
        public final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public AlertDialog b() {
            return builder.setIcon(a.c).setTitle(a.e).setView(a.r)
                    .setPositiveButton(a.h, a.i).setNegativeButton(a.j, a.k).setNeutralButton(a.l, a.m)
                    .setOnCancelListener(a.n).show();
        }
    }
}
