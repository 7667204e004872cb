/*
 * Robolectric tests that drive MainActivity as a user would, through the toolbar search box, the
 * navigation drawer, the options menu and the back key. They then check the titles left in
 * MainActivity's static lists, the intents the activity starts, and its dialogs and popups. The
 * private helpers at the end wrap the repeated steps: shown() settles the main looper and checks
 * the list view against MainActivity.stationItems before returning titles in order, row() asks the
 * adapter for a new row, and text() and icon() read its fields. Tests that set MainActivity's
 * static fields (listMode, currentStation, episodes, trackList, selectionMode) do so before
 * calling row(), so each row reflects those values.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.download.ListItem;
import app.download.core.Station;
import app.download.core.StationItem;
import app.download.core.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTestBase {

    @Test
    public void searchShowsMatchingStationsFromTwoLetters() {
        start();
        // The search box is the action view of the toolbar's search item; setQuery with submit set
        // to false goes through the query-text-change path without submitting.
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        search.setQuery("radio", false);
        // The lower-case query still matches titles containing "Radio", so matching ignores case;
        // the expected order is the order left in MainActivity.stationItems.
        assertEquals(Arrays.asList("Sach Khand Radio", "Nitnem Radio", "Punjab News Radio"), shown());
        search.setQuery("R ", false);
        // Two characters, the space included, already filter the list; "Gurbani Live" is expected
        // although it contains no "R ", so the match is not a plain substring test.
        assertEquals(Arrays.asList("Gurbani Live", "Sach Khand Radio", "Nitnem Radio", "Simran Sagar"), shown());
        // In list mode 1 the adapter renders episode rows (see the episode test below), so this
        // check reads MainActivity.stationItems directly instead of comparing it with the list
        // view through shown().
        MainActivity.listMode = 1;
        search.setQuery("Virsa", false);
        assertEquals(4, MainActivity.stationItems.size());
    }

    @Test
    public void drawerOpensFromToolbarAndItsItemsWork() {
        start();
        // Opens the drawer through its toolbar button, the way a user reaches it.
        openDrawer();
        // Choosing a category narrows the list, sets the title to "Radio Stations" and closes the
        // drawer.
        navClick("Folk");
        assertEquals(Arrays.asList("Punjab News Radio", "Virsa FM"), shown());
        assertEquals("Radio Stations", activity.getTitle().toString());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // Home brings back a different list and the app's own title.
        navClick("Home");
        assertEquals(Arrays.asList("Desi Beats FM", "Panj Aab Hits"), shown());
        assertEquals("All Punjabi Radio", activity.getTitle().toString());
        navClick("Share App");
        // Each started() removes the next recorded intent, so its checks must follow the clicks in
        // the same order; a click that started nothing makes started() fail.
        assertShareChooser();
        navClick("User Guide");
        assertEquals(UserGuide.class.getName(), started().getComponent().getClassName());
        navClick("Sleep Timer");
        // The sleep timer opens an alert dialog; only its title is checked.
        assertEquals("Sleep Timer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        navClick("Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuItemsOpenTheirScreens() {
        start();
        // option() dispatches the item the way a menu tap does; the resulting intent must name
        // SettingsActivity as its component.
        option(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        option(R.id.action_rec_guide);
        assertEquals(UserGuide.class.getName(), started().getComponent().getClassName());
        option(R.id.action_share);
        assertShareChooser();
        option(R.id.action_sleeptimer);
        assertEquals("Sleep Timer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        option(R.id.action_tips);
        // The tips item shows the activity's popup window rather than starting another screen.
        assertTrue(activity.popupWindow.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text without regard to case, so exactly one view in
        // the popup must carry this hint.
        activity.popupWindow.getContentView().findViewsWithText(found, "Tap a station", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void settingsStoreChoicesAndUserGuideShowsText() {
        // setup() takes the activity through create, start and resume, so the checkboxes already
        // show their loaded state.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox saveTitle = settings.findViewById(R.id.chkSaveTitle);
        CheckBox showPrevious = settings.findViewById(R.id.chkShowPrevious);
        // With nothing stored yet, save-title starts on and show-previous starts off.
        assertTrue(saveTitle.isChecked());
        assertFalse(showPrevious.isChecked());
        saveTitle.performClick();
        showPrevious.performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Each fallback value is the opposite of what the click should store, so these asserts
        // pass only if the clicks wrote the keys: SAVETITLE from true to false, SHOWPREV from
        // false to true.
        assertFalse(prefs.getBoolean("SAVETITLE", true));
        assertTrue(prefs.getBoolean("SHOWPREV", false));
        // The static settings object changes at click time as well, not only the stored
        // preference.
        assertTrue(MainActivity.settings.showPrevious);
        // A second SettingsActivity reads the stored values back, so both boxes now show the
        // flipped state.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.chkSaveTitle)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.chkShowPrevious)).isChecked());
        ((CheckBox) settings.findViewById(R.id.chkShowPrevious)).performClick();
        // Unchecking again clears the static flag at once.
        assertFalse(MainActivity.settings.showPrevious);
        UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
        assertTrue(((TextView) guide.findViewById(R.id.guideText)).getText().toString().contains("Record"));
    }

    @Test
    public void backClosesTheDrawerThenLeaves() {
        start();
        openDrawer();
        // The first back press only closes the open drawer; the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the drawer shut, back leaves the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stationRowsShowBitrateFavouriteAndPausedBar() {
        start();
        // Sets a current station so the adapter has one to mark; the "Sach Khand Radio" row is the
        // one expected to show the now-playing bar.
        MainActivity.currentStation = new Station("103", R.drawable.p102, "", " ", "", 64, "N", "N", 0, 0, false, 0);
        View fav = row(rowOf("Gurbani Live"));
        assertEquals("Gurbani Live", text(fav, R.id.item));
        // The bitrate is shown as the number followed by " Kbps".
        assertEquals("128 Kbps", text(fav, R.id.textView1));
        // A favourite shows its star and the plain arrow icon; the current station's star is
        // INVISIBLE (its space kept) and its icon is the now-playing bar.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.favorite1).getVisibility());
        assertEquals(R.drawable.arrow1, icon(fav));
        View current = row(rowOf("Sach Khand Radio"));
        assertEquals("64 Kbps", text(current, R.id.textView1));
        assertEquals(View.INVISIBLE, current.findViewById(R.id.favorite1).getVisibility());
        assertEquals(R.drawable.nowplayingbar, icon(current));
    }

    @Test
    public void episodeAndRecordingRowsShowTheirFields() {
        start();
        // List mode 1 makes the adapter render MainActivity.episodes as rows with separate day and
        // month fields.
        MainActivity.listMode = 1;
        MainActivity.episodes.add(new Track("1", "News 5 May", "Daily", "u", "May", "05", "10:00", "", ""));
        View episode = row(0);
        assertEquals("05", text(episode, R.id.txtDay));
        assertEquals("May", text(episode, R.id.txtMnth));
        assertEquals(View.INVISIBLE, episode.findViewById(R.id.listRowRL).getVisibility());
        // List mode 7 renders MainActivity.trackList as recording rows showing file name, date and
        // duration.
        MainActivity.listMode = 7;
        MainActivity.trackList.add(new ListItem("a.mp3", "01-05-2024", "2:05"));
        MainActivity.trackList.add(new ListItem("b.mp3", "02-05-2024", "0:30"));
        View rec = row(0);
        assertEquals("a.mp3", text(rec, R.id.item));
        assertEquals("01-05-2024", text(rec, R.id.textView1));
        assertEquals("2:05", text(rec, R.id.txtViewMP3Dur));
        // The selection icon stays hidden until selection mode is on.
        assertEquals(View.INVISIBLE, rec.findViewById(R.id.imgRecListSel).getVisibility());
        // In selection mode every row shows a box, checked according to each item's selected flag:
        // item 0 was never marked and item 1 is.
        MainActivity.selectionMode = true;
        MainActivity.trackList.get(1).selected = true;
        assertEquals(R.drawable.unchecked, icon(row(0)));
        assertEquals(R.drawable.checked, icon(row(1)));
    }

    /**
     * Lets queued main-thread work run first, then checks that the list view holds exactly as many
     * rows as MainActivity.stationItems, so the returned titles stand for what the list shows.
     */
    private List<String> shown() {
        idle();
        assertEquals(MainActivity.stationItems.size(), list().getCount());
        List<String> names = new ArrayList<>();
        for (StationItem item : MainActivity.stationItems) names.add(item.title);
        return names;
    }

    /**
     * Clicks each ImageButton among the toolbar's direct children, which is where the framework
     * Toolbar keeps its navigation button; the assertion fails if the drawer did not open.
     */
    private void openDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /**
     * Exactly one view in the navigation view must contain the title, so a title that is also part
     * of another item's text fails here instead of clicking the wrong item; idle() then lets the
     * resulting work finish.
     */
    private void navClick(String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.navView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle();
    }

    private void option(int id) {
        // Activity.onMenuItemSelected with the options-panel feature passes the item on to
        // onOptionsItemSelected, the same path a real menu tap takes.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().findItem(id));
        idle();
    }

    private Menu menu() {
        // The menu lives on the toolbar, so item lookups depend on the activity having inflated
        // its options menu there.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private Intent started() {
        // Takes the next intent from the shadow's queue of started activities; null means nothing
        // more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Expects a chooser that wraps an ACTION_SEND intent whose text includes the app link.
     */
    private void assertShareChooser() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/app"));
    }

    private View row(int i) {
        // Passing null as convertView makes the adapter inflate a new row each time, so it cannot
        // reuse a row from an earlier call.
        return list().getAdapter().getView(i, null, list());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Reads the resource id that the imgRecListSel drawable was loaded from, which the tests
        // compare with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.imgRecListSel)).getDrawable()).getCreatedFromResId();
    }
}
