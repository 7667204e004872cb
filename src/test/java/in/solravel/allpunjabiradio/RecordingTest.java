/*
 * Tests recording a playing stream into MainActivity.musicDir, the storage permission flow in
 * front of it, file naming, and the recordings list (drawer item nav_202, listMode 7) with its
 * play, send and delete actions. Recording starts from PlayerActivity's record button or
 * MainActivity.startRecording. Results are checked on disk: file names, byte contents compared as
 * ISO-8859-1 strings, and whether a file keeps growing after stop. Here grantStorage() comes
 * before each step that writes files, except in the permission test, which leaves it out to reach
 * the request dialog.
 */
package in.solravel.allpunjabiradio;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import in.solravel.allpunjabiradio.service.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class RecordingTest extends AppTestBase {

    private void play() {
        start();
        tapRow(rowOf("Sach Khand Radio"));
        waitFor(this::playing);
    }

    private PlayerActivity openPlayer() {
        ((View) activity.findViewById(R.id.rl).getParent()).performClick();
        idle();
        // Asserts the strip really targeted PlayerActivity before building the activity from that
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private void nav(int id) {
        activity.onNavigationItemSelected(activity.navView.getMenu().findItem(id));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String bytes(File f) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so contains() and length() on these
        // strings compare raw bytes.
        return new String(Files.readAllBytes(f.toPath()), ISO_8859_1);
    }

    @Test
    public void nowPlayingStripOpensThePlayerScreen() {
        play();
        PlayerActivity player = openPlayer();
        assertEquals("Sach Khand Radio", player.titleView.getText().toString());
        // The player's subtitle mirrors the main screen's title view, and the album art is the
        // very same Drawable instance.
        assertEquals(activity.titleView.getText().toString(), player.subtitleView.getText().toString());
        assertSame(activity.albumArtView.getDrawable(), player.albumArtView.getDrawable());
        assertEquals("Record", player.recordButton.getText().toString());
        player.playPauseButton.performClick();
        waitFor(() -> !playing());
        player.playPauseButton.performClick();
        waitFor(this::playing);
    }

    @Test
    public void recordButtonSavesTheStreamUnderItsTitle() throws Exception {
        // The slash in "AC/DC" is dropped from the file name, giving "ACDC".
        Files.write(new File(data, "stream/s2.mp3.titles").toPath(), "AC/DC - Back In Black\n".getBytes());
        grantStorage();
        play();
        // Waits for a real title, longer than 2 characters, so the file is named after it.
        waitFor(() -> MainActivity.icyMetadata.getStreamTitle().length() > 2);
        PlayerActivity player = openPlayer();
        player.recordButton.performClick();
        assertEquals("Stop Recording", player.recordButton.getText().toString());
        // The file exists as soon as recording starts, before any data arrives.
        File[] files = MainActivity.musicDir.listFiles();
        assertEquals(1, files.length);
        File f = files[0];
        assertEquals("ACDC - Back In Black.mp3", f.getName());
        // Records at least 20000 bytes so the content check covers more than the start of the
        // stream.
        waitFor(() -> f.length() > 20000);
        player.recordButton.performClick();
        assertEquals("Record", player.recordButton.getText().toString());
        String rec = bytes(f);
        // Takes the first /stream/ request from the log and strips the "|" suffix to find the file
        // the server sent.
        String path = server.requests.stream().filter(r -> r.startsWith("/stream/")).findFirst().get().split("\\|")[0];
        String src = bytes(new File(data, path));
        // The metadata text must be stripped from the recording.
        assertFalse(rec.contains("StreamTitle"));
        // The served file is searched three times over, so a recording that starts mid-file and
        // runs past its end still matches as one contiguous run.
        assertTrue((src + src + src).contains(rec));
        // After a 400 ms wait the file must still be exactly the bytes read at stop, so nothing is
        // written once recording ends.
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(rec.length(), f.length());
    }

    @Test
    public void recordingWithoutPermissionAsksForStorageFirst() {
        play();
        openPlayer().recordButton.performClick();
        // Without permission the record button shows a dialog first; only its OK button issues the
        // request.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 8977 asks for WRITE_EXTERNAL_STORAGE alone, and nothing records until the
        // result comes back.
        assertEquals(8977, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(MainActivity.isRecording);
        grantStorage();
        // A granted result under that code starts recording, creates the file and opens
        // PlayerActivity.
        activity.onRequestPermissionsResult(8977, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(MainActivity.isRecording);
        assertEquals(1, MainActivity.musicDir.listFiles().length);
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSaveTitleTheRecordingIsNamedAfterStationAndDate() {
        // With SAVETITLE off the name ignores the stream title.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("SAVETITLE", false).commit();
        grantStorage();
        start();
        // Recording with nothing playing only toasts.
        activity.startRecording();
        assertEquals("Please Start Playing before recording", lastToast());
        assertFalse(MainActivity.isRecording);
        tapRow(rowOf("Sach Khand Radio"));
        waitFor(() -> playing() && MainActivity.icyMetadata.getStreamTitle().length() > 2);
        activity.startRecording();
        String name = MainActivity.musicDir.listFiles()[0].getName();
        // The name is the station, a date as three two-digit groups, then a four-digit group and
        // ".mp3".
        assertTrue(name, name.matches("Sach Khand Radio \\d\\d-\\d\\d-\\d\\d \\d{4}\\.mp3"));
    }

    @Test
    public void sanitizeFileNameDropsReservedCharacters() {
        // The characters " * \ % ? # | + : < > vanish, ";" becomes "-" and runs of spaces collapse
        // to one.
        assertEquals("ab-c d", MainActivity.sanitizeFileName("a\"*\\%?#|+:<>b;c  d"));
        assertEquals("x y", MainActivity.sanitizeFileName("x   y"));
        // Names longer than 100 characters are cut to 100.
        assertEquals(100, MainActivity.sanitizeFileName("n".repeat(150)).length());
    }

    @Test
    public void recordingsListShowsFilesAndPlaysThem() throws Exception {
        grantStorage();
        start();
        File song = new File(MainActivity.musicDir, "Song.mp3"), tiny = new File(MainActivity.musicDir, "tiny.mp3");
        Files.copy(new File(data, "stream/s1.mp3").toPath(), song.toPath());
        // A 1000-byte file is treated as too small to keep: opening the list deletes it.
        Files.write(tiny.toPath(), new byte[1000]);
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as 01:02:05.
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), METADATA_KEY_DURATION, "3725000");
        nav(R.id.nav_202);
        waitFor(() -> MainActivity.listMode == 7);
        assertFalse(tiny.exists());
        assertEquals(1, list().getCount());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("Song.mp3", text(row, R.id.item));
        // The second line is the file's date and time, separated by two spaces.
        assertTrue(text(row, R.id.textView1).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("01:02:05", text(row, R.id.txtViewMP3Dur));
        MusicService service = (MusicService) androidx.media.MediaBrowserServiceCompat.running(activity, null);
        tapRow(0);
        // Tapping a recording sets type 7 on the current station with just the file name as url;
        // the test waits for the session to report STOPPED.
        waitFor(() -> MainActivity.currentStation.type == 7 && service.mediaSession.mImpl.state.mState == PlaybackStateCompat.STATE_STOPPED);
        assertEquals("Song.mp3", MainActivity.currentStation.url);
    }

    @Test
    public void selectedRecordingsAreSentAndDeleted() throws Exception {
        grantStorage();
        start();
        File a = new File(MainActivity.musicDir, "A.mp3"), b = new File(MainActivity.musicDir, "B.mp3");
        Files.write(a.toPath(), new byte[2000]);
        Files.write(b.toPath(), new byte[2000]);
        nav(R.id.nav_202);
        waitFor(() -> MainActivity.listMode == 7 && list().getCount() == 2);
        // A long-click on row 1 selects it and shows the send and delete menu items.
        list().getOnItemLongClickListener().onItemLongClick(list(), list().getAdapter().getView(1, null, list()), 1, 1);
        assertTrue(MainActivity.optionsMenu.findItem(R.id.action_send).isVisible());
        assertTrue(MainActivity.optionsMenu.findItem(R.id.action_del).isVisible());
        // Captured before deletion, since the list is rebuilt afterwards.
        String selected = MainActivity.trackList.get(1).fileName;
        activity.onOptionsItemSelected(MainActivity.optionsMenu.findItem(R.id.action_send));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ArrayList<Uri> uris = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertTrue(uris.get(0).toString(), uris.get(0).getPath().endsWith("/" + selected));
        activity.onOptionsItemSelected(MainActivity.optionsMenu.findItem(R.id.action_del));
        // Delete asks for confirmation; the file goes only after OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(MainActivity.musicDir, selected).exists());
        assertEquals(1, list().getCount());
        // After the delete the list holds one row and stationIds is back to [0], while the
        // unselected file is untouched.
        assertEquals(Arrays.asList(0), MainActivity.stationIds);
        assertTrue(new File(MainActivity.musicDir, MainActivity.trackList.get(0).fileName).exists());
    }
}
