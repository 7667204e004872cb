/*
 * Shows the user guide; onCreate only inflates activity_user_guide, and the screen has no
 * behaviour of its own.
 */
package in.solravel.allpunjabiradio;

import android.app.Activity;
import android.os.Bundle;

/**
 * The user guide screen.
 */
public class UserGuide extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
    }
}
