/*
 * Covers the two episode lists reached from the drawer: nav_3 shows knama/list.txt entries in
 * listMode 1, nav_201 shows kfiles/list.txt entries in listMode 2, and nav_1 returns to the
 * station list in mode 0. Parsed entries land in MainActivity.episodes as Track objects and are
 * shown as rows. Tests rewrite or delete those files under data before start() to reach the
 * parsing edge cases, then check rows, Track fields, URLs requested from the server, and the
 * download and promo paths opened from an episode. The server logs requests as "path|suffix" with
 * the path decoded, while Track urls keep spaces percent-encoded.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.download.core.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class EpisodesTest extends AppTestBase {
    /**
     * Toast shown when a list cannot be fetched or comes back empty.
     */
    static final String NO_SERVER = "Unable to Connect Server. Please try later";

    private void nav(int id) {
        activity.onNavigationItemSelected(activity.navView.getMenu().findItem(id));
        idle();
    }

    /**
     * Builds a fresh row view with no convertView, so the text reflects the adapter's current data
     * rather than a recycled view.
     */
    private String rowText(int row, int id) {
        return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(id)).getText().toString();
    }

    private boolean requested(String path) {
        // Appending "|" anchors the match to the whole decoded path, so a longer path sharing this
        // prefix does not count.
        return server.requests.stream().anyMatch(r -> r.startsWith(path + "|"));
    }

    private void playKnama() {
        start();
        nav(R.id.nav_3);
        waitFor(() -> MainActivity.listMode == 1);
        tapRow(0);
        // The server logs the path decoded, spaces included, although the Track url sends them as
        // %20.
        waitFor(() -> requested("/knama/audio1/Morning News/240315 Bulletin.mp3"));
    }

    private PlayerActivity openPlayer() {
        ((View) activity.findViewById(R.id.rl).getParent()).performClick();
        idle();
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void knamaItemListsEpisodesAndPlaysOne() {
        playKnama();
        assertEquals(3, list().getCount());
        assertEquals("Bulletin", rowText(0, R.id.item));
        assertEquals("Morning News", rowText(0, R.id.textView1));
        // The "240315" prefix of the file name yields the month and day columns, Mar and 15.
        assertEquals("Mar", rowText(0, R.id.txtMnth));
        assertEquals("15", rowText(0, R.id.txtDay));
        assertEquals("12:30", rowText(0, R.id.txtViewMP3Dur));
        assertEquals(server.base() + "knama/audio1/Morning%20News/240315%20Bulletin.mp3", MainActivity.episodes.get(0).url);
        assertEquals("Kirtan Hour", rowText(2, R.id.item));
        waitFor(() -> "Bulletin".equals(activity.mainTitleView.getText().toString()));
        // Type 5 marks a playing knama episode; the promo test relies on it staying unset while
        // the popup blocks playback.
        assertEquals(5, MainActivity.currentStation.type);
    }

    @Test
    public void viaKahaniItemListsEpisodesAndPlaysOne() {
        start();
        nav(R.id.nav_201);
        waitFor(() -> MainActivity.listMode == 2);
        assertEquals(2, list().getCount());
        assertEquals("Episode Two", rowText(1, R.id.item));
        // The series name keeps its trailing space: after the five-digit prefix, "Raja Rani
        // IIEpisode Two" splits at "II" into "Raja Rani " and "Episode Two".
        assertEquals("Raja Rani ", rowText(1, R.id.textView1));
        tapRow(1);
        waitFor(() -> requested("/kfiles/kahani2024/00013Raja Rani IIEpisode Two.mp3"));
        assertEquals("http://audio.example/kfiles/kahani2024/00013Raja%20Rani%20IIEpisode%20Two.mp3",
                MainActivity.currentStation.url);
    }

    @Test
    public void viaKahaniLineWithoutSeparatorAndListEndAtShortLine() throws Exception {
        // Each entry is "time$category$path" after the $VIAKAHANI header; the short "end" line
        // stops parsing, so the entry after it is never read.
        Files.write(new File(data, "kfiles/list.txt").toPath(), ("$VIAKAHANI\n07:45$story$kahani2024\\00014Plain Story Tale.mp3\n"
                + "end\n08:15$story$kahani2024\\00013Raja Rani IIEpisode Two.mp3\n").getBytes());
        start();
        nav(R.id.nav_201);
        waitFor(() -> MainActivity.listMode == 2);
        assertEquals(1, MainActivity.episodes.size());
        Track t = MainActivity.episodes.get(0);
        // With no "II" in the name, everything between the five-digit prefix and ".mp3" becomes
        // the subtitle, while title keeps the raw backslash path.
        assertEquals("Plain Story Tale", t.subtitle);
        assertEquals("kahani2024\\00014Plain Story Tale.mp3", t.title);
        // The url turns the backslash into "/" under kfiles and percent-encodes the spaces.
        assertEquals("http://audio.example/kfiles/kahani2024/00014Plain%20Story%20Tale.mp3", t.url);
    }

    @Test
    public void unreachableOrEmptyListsKeepTheStations() throws Exception {
        new File(data, "knama/list.txt").delete();
        new File(data, "kfiles/list.txt").delete();
        start();
        // Pass 0 hits deleted files and pass 1 zero-byte ones; both must toast NO_SERVER and leave
        // listMode at 0 with the station rows in place.
        for (int pass = 0; pass < 2; pass++) {
            // Reset before each navigation so showedToast sees only the toast this step produced.
            ShadowToast.reset();
            nav(R.id.nav_3);
            waitFor(() -> ShadowToast.showedToast(NO_SERVER));
            ShadowToast.reset();
            nav(R.id.nav_201);
            waitFor(() -> ShadowToast.showedToast(NO_SERVER));
            assertEquals(0, MainActivity.listMode);
            assertEquals(MainActivity.stationItems.get(0).title, rowText(0, R.id.item));
            // The second pass gets empty replies.
            Files.write(new File(data, "knama/list.txt").toPath(), new byte[0]);
            Files.write(new File(data, "kfiles/list.txt").toPath(), new byte[0]);
        }
    }

    @Test
    public void listsWithoutEpisodesShowNoRows() throws Exception {
        // A header with no entries still switches the list mode but yields zero rows.
        Files.write(new File(data, "knama/list.txt").toPath(), "$KNAMA\n".getBytes());
        Files.write(new File(data, "kfiles/list.txt").toPath(), "$VIAKAHANI\n".getBytes());
        start();
        nav(R.id.nav_3);
        waitFor(() -> MainActivity.listMode == 1 && list().getCount() == 0);
        nav(R.id.nav_201);
        waitFor(() -> MainActivity.listMode == 2 && list().getCount() == 0);
    }

    @Test
    public void stationsItemBringsTheStationListBack() {
        start();
        // Counted up front so the return to mode 0 can be checked against the same number of
        // stations.
        int stations = list().getCount();
        nav(R.id.nav_3);
        waitFor(() -> MainActivity.listMode == 1);
        nav(R.id.nav_1);
        waitFor(() -> MainActivity.listMode == 0 && list().getCount() == stations);
        assertEquals(MainActivity.stationItems.get(0).title, rowText(0, R.id.item));
    }

    @Test
    public void downloadButtonSavesThePlayingEpisode() throws Exception {
        grantStorage();
        playKnama();
        PlayerActivity player = openPlayer();
        assertEquals(View.VISIBLE, player.downloadButton.getVisibility());
        player.downloadButton.performClick();
        waitFor(() -> "File Saved".equals(lastToast()));
        // The saved copy is named after the episode title plus ".mp3" and must match the served
        // file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(data, "knama/audio1/Morning News/240315 Bulletin.mp3").toPath()),
                Files.readAllBytes(new File(MainActivity.musicDir, "Bulletin.mp3").toPath()));
    }

    @Test
    public void downloadCancelStopsIt() {
        grantStorage();
        playKnama();
        PlayerActivity player = openPlayer();
        // Points the download at a stream path while the name still comes from the playing
        // episode, which is why the partial file is Bulletin.mp3.
        MainActivity.currentStation.url = server.base() + "stream/s1.mp3";
        player.downloadButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ProgressDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "Canceled".equals(lastToast()));
        assertFalse(dialog.isShowing());
        // Cancelling closes the progress dialog but leaves the partly written file in place.
        assertTrue(new File(MainActivity.musicDir, "Bulletin.mp3").exists());
    }

    @Test
    public void promoPopupGatesEpisodesOnANewDay() throws Exception {
        // Replaces shdr.txt so that, together with the old D01 value, tapping an episode opens the
        // promo popup.
        Files.write(new File(data, "shdr.txt").toPath(), "1$2$N$rated_v1$1$P$-$-$-$blocked\n".getBytes());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("D01", "200101").commit();
        start();
        nav(R.id.nav_3);
        waitFor(() -> MainActivity.listMode == 1);
        tapRow(0);
        assertTrue(activity.popupWindow.isShowing());
        // The popup gates playback, so the episode never becomes the current station with type 5.
        assertNotEquals(5, MainActivity.currentStation.type);
        activity.popupWindow.getContentView().findViewById(R.id.btnOKGo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // OK opens the MoreApps string as an ACTION_VIEW link and closes the popup.
        assertEquals(activity.getString(R.string.MoreApps), intent.getDataString());
        assertFalse(activity.popupWindow.isShowing());
    }
}
