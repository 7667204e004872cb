// Stand-in for appcompat's AlertController; only its AlertParams holder (obfuscated name b) is used.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class b {
        public int c;
        public CharSequence e;
        public View r;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public DialogInterface.OnCancelListener n;
    }
}
