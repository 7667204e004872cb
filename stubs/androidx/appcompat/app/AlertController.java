// Stand-in for appcompat's AlertController; only its AlertParams holder is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    /**
     * Only these fields exist, while the library's AlertParams also carries items, a cancelable
     * flag and more.
     */
    public static class AlertParams {
        public final Context mContext;
        public int mIconId;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
