/*
 * Drives the sleep timer, equalizer, rate and tips dialogs of the running app through their
 * buttons and views, then checks toasts, preferences, static MainActivity state and audio output.
 * Each test opens a dialog from a menu item, drawer item or view click and reads it back through
 * ShadowAlertDialog's latest dialog, so the helpers always act on the dialog opened last. Button
 * presses idle the main looper afterwards so posted work runs before assertions. The class-level
 * shadow gives the Equalizer a real level range, and the band progress and label arithmetic
 * checked below depend on it.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import app.download.EqualizerController;
import app.media.player.MusicPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;

/**
 * Installs RangedEqualizer for every test in the class, so any Equalizer the app creates reports
 * the wider range.
 */
@Config(shadows = DialogsTest.RangedEqualizer.class)
public class DialogsTest extends AppTestBase {

    /** An equalizer whose bands range -1500..1500 like a device's (Robolectric's reports 0..0). */
    @Implements(Equalizer.class)
    public static class RangedEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // The key buffer is built with an absolute putInt, so its position stays 0 and
            // equals() compares all four bytes against the requested parameter; any other
            // parameter falls through to the stock shadow.
            if (!param.equals(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, Equalizer.PARAM_LEVEL_RANGE)))
                return super.getDefaultParameter(param);
            // Packs the minimum at byte 0 and the maximum at byte 2 as native-order shorts, the
            // layout the level-range query reads back.
            return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(0, (short) -1500).putShort(2, (short) 1500));
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /**
     * Clicks the button, then idles the main looper so the listener's follow-up work (toasts,
     * preference writes, dismissal) has run before the caller asserts.
     */
    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Reads the seek bars from the static equalizerHelper, so the equalizer dialog must have been
     * opened with click(R.id.imgEqu) first.
     */
    private SeekBar band(int i) {
        return MainActivity.equalizerHelper.bandSeekBars[i];
    }

    private String label(int i) {
        return MainActivity.equalizerHelper.bandValueLabels[i].getText().toString();
    }

    private void play() {
        start();
        tapRow(0);
        waitFor(this::playing);
    }

    @Test
    public void sleepTimerStopsRecordingAndPausesWhenItFires() {
        grantStorage();
        play();
        // Drawer item nav_205 opens the same sleep timer dialog as the action bar item used
        // further down.
        activity.onNavigationItemSelected(activity.navView.getMenu().findItem(R.id.nav_205));
        ((RadioGroup) dialog().findViewById(R.id.timerDlgRadioGrp)).check(R.id.timer15m);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Timer Set for 15 Minutes", lastToast());
        shadowOf(activity).clickMenuItem(R.id.action_sleeptimer);
        // Some time passes after setting 15 minutes, so the remaining time, just under 15 minutes,
        // is shown rounded down as 14.
        assertEquals("Sleep Timer (14 minutes left)", title());
        press(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(activity).clickMenuItem(R.id.action_sleeptimer);
        ((RadioGroup) dialog().findViewById(R.id.timerDlgRadioGrp)).check(R.id.timer30m);
        // Picking 30 minutes replaces the 15-minute timer, as the checks at the 15 and 30 minute
        // marks show.
        press(DialogInterface.BUTTON_POSITIVE);
        activity.startRecording();
        assertTrue(MainActivity.isRecording);
        // Advancing the main looper's clock by 15 minutes must not fire the replaced 15-minute
        // choice, so recording and playback continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(MainActivity.isRecording && MusicPlayer.instance.isPlaying());
        // At the 30-minute mark the timer ends the recording and pauses the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertFalse(MainActivity.isRecording);
        assertFalse(MusicPlayer.instance.isPlaying());
    }

    @Test
    public void sleepTimerNeedsAChoiceClearsAndShowsOneMinuteAtTheEnd() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_sleeptimer);
        // Pressing OK with no radio button checked only toasts and leaves sleepTimerMillis at 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please Select Time", lastToast());
        assertEquals(0, MainActivity.sleepTimerMillis);
        MainActivity.sleepTimerMillis = 900000;
        // Backdates the start so 900000 - (900000 - 119000) = 119000 ms remain, about 1.98
        // minutes, which the title shows as the singular "1 minute".
        MainActivity.sleepTimerStartMillis = System.currentTimeMillis() - 900000 + 119000;
        shadowOf(activity).clickMenuItem(R.id.action_sleeptimer);
        assertEquals("Sleep Timer (1 minute left)", title());
        // The negative button clears the timer, so the next title drops the remaining-time suffix.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Timer Cleared", lastToast());
        shadowOf(activity).clickMenuItem(R.id.action_sleeptimer);
        assertEquals("Sleep Timer", title());
    }

    @Test
    public void equalizerShowsSavedLevelsAndOkStoresTheBands() {
        // Band levels are stored as ints under B1..B5, in the same units as the equalizer's level
        // range.
        prefs().edit().putInt("B1", 750).commit();
        play();
        click(R.id.imgEqu);
        // Level 750 maps to progress (750 + 1500) / 30 = 75 and the label +8db; a band with
        // nothing saved sits at level 0, progress 50.
        assertEquals(75, band(0).getProgress());
        assertEquals("+8db", label(0));
        assertEquals(50, band(1).getProgress());
        // Progress 30 gives 30 * 30 - 1500 = -600, which OK writes to B2.
        band(1).setProgress(30);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(750, prefs().getInt("B1", 0));
        assertEquals(-600, prefs().getInt("B2", 0));
        // The fallback of 1 proves B5 was written explicitly as 0 rather than left absent.
        assertEquals(0, prefs().getInt("B5", 1));
    }

    @Test
    public void equalizerFlatSwitchAndVolume() {
        prefs().edit().putInt("B1", 750).putInt("B2", -300).commit();
        play();
        click(R.id.imgEqu);
        // The flat button resets every band to level 0, that is progress 50 and a 0db label,
        // whatever was saved.
        dialog().findViewById(R.id.flat).performClick();
        for (int i = 0; i < 5; i++) assertEquals("0db", label(i));
        assertEquals(50, band(0).getProgress());
        ((Switch) dialog().findViewById(R.id.switch1)).setChecked(true);
        assertTrue(prefs().getBoolean("EQ", false));
        // The volume seek bar sets STREAM_MUSIC directly, progress 4 giving volume 4.
        MainActivity.equalizerHelper.volumeSeekBar.setProgress(4);
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void equalizerLevelProgressArithmetic() {
        start();
        // Builds a controller by hand with a 5-band Equalizer on audio session 1, bypassing
        // playback; the shadow's -1500..1500 range still applies.
        EqualizerController eq = new EqualizerController(activity);
        eq.equalizer = new Equalizer(5, 1);
        eq.bandLevels = new int[]{750, -750, 1500, -100, 0};
        eq.showDialog();
        // Expected values follow progress = (level + 1500) / 30: level -100 gives 1400 / 30 =
        // 46.7, shown as 47, and its -0.1 dB is labelled -1db.
        int[] progress = {75, 25, 100, 47, 50};
        String[] labels = {"+8db", "-8db", "+15db", "-1db", "0db"};
        for (int i = 0; i < 5; i++) {
            assertEquals(progress[i], eq.bandSeekBars[i].getProgress());
            assertEquals(labels[i], eq.bandValueLabels[i].getText().toString());
        }
        // Moving a bar writes through at once: 83 * 30 - 1500 = 990 reaches both bandLevels and
        // the Equalizer, and 9.9 dB is labelled +10db.
        eq.bandSeekBars[2].setProgress(83);
        assertEquals(990, eq.bandLevels[2]);
        assertEquals(990, eq.equalizer.getBandLevel((short) 2));
        assertEquals("+10db", eq.bandValueLabels[2].getText().toString());
    }

    @Test
    public void ratePromptOnANewDayAndHelpTips() {
        // An old value under D01 makes today count as a new day, so the first row tap opens the
        // rate popup.
        prefs().edit().putString("D01", "200101").commit();
        start();
        tapRow(0);
        assertTrue(activity.popupWindow.isShowing());
        activity.popupWindow.getContentView().findViewById(R.id.btnNoThanks).performClick();
        // Declining stores "X" under AskForRate and closes the popup.
        assertEquals("X", prefs().getString("AskForRate", ""));
        assertFalse(activity.popupWindow.isShowing());
        // The tips menu item reuses the same popupWindow field, closed by its own close button.
        shadowOf(activity).clickMenuItem(R.id.action_tips);
        assertTrue(activity.popupWindow.isShowing());
        activity.popupWindow.getContentView().findViewById(R.id.btnPopWinClose).performClick();
        assertFalse(activity.popupWindow.isShowing());
    }
}
