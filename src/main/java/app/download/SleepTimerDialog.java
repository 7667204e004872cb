/*
 * Shows the sleep timer dialog and keeps the timer state in MainActivity's static fields: the
 * chosen length goes to sleepTimerMillis, the start time to sleepTimerStartMillis, and
 * refreshRunnable is posted on MainActivity.handler to run when the time is up. Set, Clear and
 * Close are the dialog's positive, negative and neutral buttons. The radio group is stored in a
 * field while the dialog is built, so the Set listener can read the choice at click time.
 */
package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

public class SleepTimerDialog {

    public RadioGroup radioGroup;
    public Context context;

    public SleepTimerDialog(Context context) {
        this.context = context;
    }

    public void showSleepTimerDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        // The builder's params object is filled in directly rather than through its setter
        // methods.
        dlg.P.mIconId = R.drawable.logo;
        String remainingText = "";
        if (MainActivity.sleepTimerMillis > 0) {
            // Remaining time is the timer length minus the time since it started, cut down to
            // whole minutes: 25 minutes 40 seconds left is 1,540,000 ms and shows as 25 minutes.
            // Anything under 120,000 ms, including zero, shows as 1 minute.
            long remainingMillis = MainActivity.sleepTimerMillis - (System.currentTimeMillis() - MainActivity.sleepTimerStartMillis);
            long minutesLeft = remainingMillis/60000;
            remainingText = " ("+ minutesLeft + " minutes left)";
            if(minutesLeft < 2) remainingText = " (1 minute left)";
        }
        String title = "Sleep Timer" + remainingText;
        dlg.P.mTitle = title;
        View view = LayoutInflater.from(context).inflate(R.layout.timerdialog, null);
        radioGroup = view.findViewById(R.id.timerDlgRadioGrp);
        dlg.P.mView = view;
        DialogInterface.OnClickListener setListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int selectedTime = radioGroup.getCheckedRadioButtonId();

                // getCheckedRadioButtonId returns -1 when no option is checked, and then nothing
                // is scheduled.
                if (selectedTime == -1) {
                    Toast.makeText(context, "Please Select Time", Toast.LENGTH_SHORT).show();
                } else {
                    String durationText = "";
                    switch (selectedTime) {
                        case R.id.timer15m:
                            MainActivity.sleepTimerMillis = 900000L;
                            durationText = "15 Minutes";
                            break;
                        case R.id.timer30m:
                            MainActivity.sleepTimerMillis = 1800000L;
                            durationText = "30 Minutes";
                            break;
                        case R.id.timer1h:
                            MainActivity.sleepTimerMillis = 3600000L;
                            durationText = "1 Hour";
                            break;
                        case R.id.timer2h:
                            MainActivity.sleepTimerMillis = 7200000L;
                            durationText = "2 Hours";
                            break;
                        // Any checked id other than the four listed falls through to the 3 hour
                        // length.
                        default:
                            MainActivity.sleepTimerMillis = 10800000L;
                            durationText = "3 Hours";
                            break;
                    }
                    showToast("Timer Set for " + durationText);
                    // The start time is stored so that a later opening of the dialog can compute
                    // the minutes left.
                    MainActivity.sleepTimerStartMillis = System.currentTimeMillis();
                    // A new timer replaces the one still pending.
                    MainActivity.handler.removeCallbacks(MainActivity.instance.refreshRunnable);
                    MainActivity.handler.postAtTime(MainActivity.instance.refreshRunnable, System.currentTimeMillis() + MainActivity.sleepTimerMillis);
                    MainActivity.handler.postDelayed(MainActivity.instance.refreshRunnable, MainActivity.sleepTimerMillis);
                    dialog.dismiss();
                }
            }
        };
        dlg.P.mPositiveButtonText = "Set";
        dlg.P.mPositiveButtonListener = setListener;

        DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This drops every pending callback and message on the shared handler, not only
                // the timer's runnable. Zeroing sleepTimerMillis hides the minutes-left text the
                // next time the dialog opens.
                MainActivity.handler.removeCallbacksAndMessages(null);
                MainActivity.sleepTimerMillis = 0;
                Toast.makeText(context,"Timer Cleared", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        };
        dlg.P.mNegativeButtonText = "Clear";
        dlg.P.mNegativeButtonListener = clearListener;
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dlg.P.mNeutralButtonText = "Close";
        dlg.P.mNeutralButtonListener = closeListener;
        dlg.show();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
