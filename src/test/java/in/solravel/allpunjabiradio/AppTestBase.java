/*
 * Base for Robolectric tests. Before each test it copies stubs/content into a temporary directory,
 * starts ContentServer on it, and routes the app's HTTP there through the radio.server property
 * and the JVM proxy properties. It then resets MainActivity's and the player's static state, so no
 * test inherits another's. After each test it releases any player and stops the server. The
 * helpers start the activity, find and tap list rows, and pump the main looper while worker
 * threads finish.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.download.core.StationItem;
import app.media.player.MusicPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ContentServer;

/**
 * Starts the content server on a copy of stubs/content, points the app at it, and starts
 * MainActivity as the app starts; helpers wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ContentServer server;
    protected File data;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("content").toFile();
        Path from = new File("stubs/content").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists the root first, which is skipped, and each directory before its
            // contents. Copying a directory creates it empty, so its files have a place to go when
            // their turn comes.
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.equals(from)) Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        server = ContentServer.start(data, 0);
        System.setProperty("radio.server", server.base());
        // With the proxy set to the server, plain-http requests made through the JVM's URL
        // connections reach the local server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        // Static fields live on between tests, so each one is reset to its starting value, as it
        // would be in a newly started app.
        MainActivity.dbHelper = null;
        MainActivity.currentStation = null;
        MainActivity.listMode = 0;
        MainActivity.stationIds.clear();
        MainActivity.stationItems.clear();
        MainActivity.trackList.clear();
        MainActivity.episodes.clear();
        MainActivity.isRecording = MainActivity.isPlaying = MainActivity.selectionMode = false;
        MainActivity.hasStoragePermission = false;
        MainActivity.musicDir = null;
        MainActivity.equalizerHelper = null;
        MainActivity.icyMetadata = null;
        MainActivity.filterText = "";
        MainActivity.genre = 1;
        MainActivity.sleepTimerMillis = 0;
        MainActivity.settings.showPrevious = false;
        PlayerActivity.instance = null;
        MusicPlayer.instance = null;
    }

    @After
    public void stopServer() {
        if (MusicPlayer.instance != null) MusicPlayer.instance.release();
        server.stop();
    }

    /** Starts MainActivity and waits until the station list shows. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waiting for billingClient as well as rows means setup has finished both its station load
        // and its billing setup before a test acts.
        waitFor(() -> list().getCount() > 0 && activity.billingClient != null);
        return activity;
    }

    protected void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected ListView list() {
        return activity.findViewById(R.id.list);
    }

    protected void tapRow(int i) {
        ListView list = list();
        // The row view comes from the adapter itself, and both the position and the id passed are
        // the row index.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    protected int rowOf(String stationName) {
        for (int i = 0; i < MainActivity.stationItems.size(); i++) {
            StationItem item = MainActivity.stationItems.get(i);
            if (item.title.equals(stationName)) return i;
        }
        // Thrown rather than returning -1, so a wrong name fails the test right here.
        throw new AssertionError("no row " + stationName);
    }

    protected void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // The click's listener may post work to the main looper; idle runs it before the test
        // continues.
        idle();
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets worker threads run until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the looper clock ahead 10 ms and runs whatever falls due, while the
            // real sleep below gives worker threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            // The limit counts real time, so a condition that never holds fails after about 10 s
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected boolean playing() {
        return MainActivity.isPlaying;
    }
}
