/*
 * Exercises playback end to end: station row taps, the MusicService media session and its
 * notification, audio focus and noisy events, the session's queue commands, and
 * HttpStreamDataSource with its ICY title handling against the test server. MusicPlayer.instance,
 * the static MainActivity fields and the running MusicService share state. Tests therefore drive
 * one entry point (row tap, notification PendingIntent, session callback, focus listener) and then
 * read the session's published state, notification 412 and the server's request log. The
 * data-source tests run without the activity, opening a source directly and reading it up to a
 * byte limit.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSpec;

import app.download.HttpStreamDataSource;
import app.download.IcyMetadata;
import app.download.ListItem;
import app.download.core.Track;
import app.media.player.MusicPlayer;

import in.solravel.allpunjabiradio.service.MusicService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackTest extends AppTestBase {

    @Test
    public void tappingAStationPlaysItsStream() {
        start();
        int row = play("Sach Khand Radio");
        assertTrue(playing());
        assertTrue(server.requests.contains("/stream/s2.mp3|pbRadio"));
        assertEquals("Sach Khand Radio", text(R.id.tvTitle1));
        assertEquals(R.drawable.exo_controls_pause, shownRes(R.id.play_pause));
        // While a station plays, its row shows an AnimationDrawable; pausing swaps it for a static
        // icon.
        assertTrue(rowIcon(row).getDrawable() instanceof AnimationDrawable);
        click(R.id.play_pause);
        // Checks both flags, so the player must neither report playing nor still want to play.
        assertFalse(playing() || MusicPlayer.instance.player.getPlayWhenReady());
        // A pause from the session's transport controls while already paused must leave the player
        // paused rather than toggle it back.
        activity.mediaConnection.getTransportControls().pause();
        idle();
        assertFalse(playing() || MusicPlayer.instance.player.getPlayWhenReady());
        assertEquals(R.drawable.exo_controls_play, shownRes(R.id.play_pause));
        assertFalse(rowIcon(row).getDrawable() instanceof AnimationDrawable);
        click(R.id.play_pause);
        assertTrue(playing() && MusicPlayer.instance.player.getPlayWhenReady());
    }

    @Test
    public void streamTitleShowsInTheNowPlayingBar() throws Exception {
        start();
        tapRow(rowOf("Sach Khand Radio"));
        // The titles file lists the titles the server sends for s2; the subtitle must be one of
        // them and also match the currently parsed ICY title.
        List<String> titles = Files.readAllLines(new File(data, "stream/s2.mp3.titles").toPath());
        waitFor(() -> titles.contains(text(R.id.tvSubTitle1))
                && text(R.id.tvSubTitle1).equals(MainActivity.icyMetadata.getStreamTitle()));
    }

    @Test
    public void notificationButtonsDriveTheSession() throws Exception {
        start();
        int row = play("Sach Khand Radio");
        // Notification actions run Stop, Pause, Next, and press(i) fires the PendingIntent of
        // action i.
        assertEquals(Arrays.asList("Stop", "Pause", "Next"), actions());
        press(1);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // The middle action relabels to Play while paused.
        assertEquals(Arrays.asList("Stop", "Play", "Next"), actions());
        press(1);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        press(2);
        // Next moves to the station in the following row of stationItems.
        assertEquals(MainActivity.stationItems.get(row + 1).title, MainActivity.currentStation.name);
        press(0);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
        // Stopping cancels notification 412 entirely.
        assertNull(notification());
    }

    @Test
    public void previousReplacesStopWhenTheSettingAsks() throws Exception {
        start();
        // Set before play so the notification is built with Previous in slot 0.
        MainActivity.settings.showPrevious = true;
        int row = play("Sach Khand Radio");
        assertEquals(Arrays.asList("Previous", "Pause", "Next"), actions());
        press(0);
        // Slot 0 now moves to the preceding row instead of stopping.
        assertEquals(MainActivity.stationItems.get(row - 1).title, MainActivity.currentStation.name);
    }

    @Test
    public void audioFocusAndBecomingNoisy() {
        start();
        play("Sach Khand Radio");
        MusicPlayer p = MusicPlayer.instance;
        // A transient loss pauses, and the next GAIN resumes.
        p.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing() || p.player.getPlayWhenReady());
        p.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(playing() && p.player.getPlayWhenReady());
        // Becoming noisy pauses too, but a later focus gain does not resume it; only the user's
        // play does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(playing() || p.player.getPlayWhenReady());
        p.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(playing());
        click(R.id.play_pause);
        assertTrue(playing());
        // A permanent loss stops the session and releases the player, leaving
        // MusicPlayer.instance.player null.
        p.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
        assertNull(p.player);
    }

    @Test
    public void sessionQueueCommands() {
        start();
        MusicService s = service();
        MusicService.SessionCallback cb = s.callback;
        // Negative ids passed to onSkipToQueueItem act as commands rather than queue positions;
        // this one-episode list feeds the -5 case.
        MainActivity.episodes.add(new Track("999911", "Morning", "", "u", "", "", "", "", "knama2"));
        // Clearing the queue checks that -5 builds it anew from MainActivity.episodes, with the
        // Track's id as media id.
        s.mediaSession.mImpl.queue = null;
        cb.onSkipToQueueItem(-5);
        assertEquals("999911", s.mediaSession.mImpl.queue.get(0).mDescription.mMediaId);
        MainActivity.trackList.add(new ListItem("a.mp3", "", ""));
        MainActivity.trackList.add(new ListItem("b.mp3", "", ""));
        // -7 builds the queue from trackList and assigns ids, giving the second file "999971".
        cb.onSkipToQueueItem(-7);
        assertEquals("999971", MainActivity.trackList.get(1).id);
        assertEquals("999971", s.mediaSession.mImpl.queue.get(1).mDescription.mMediaId);
        // -1 builds the station queue, one item per stationItems entry.
        cb.onSkipToQueueItem(-1);
        int last = MainActivity.stationItems.size() - 1;
        assertEquals(last + 1, s.mediaSession.mImpl.queue.size());
        // From the last index, next wraps to 0 and previous wraps back to last, and each move
        // changes the current station.
        cb.queueIndex = last;
        cb.onSkipToNext();
        assertEquals(0, cb.queueIndex);
        assertEquals(MainActivity.stationItems.get(0).title, MainActivity.currentStation.name);
        cb.onSkipToPrevious();
        assertEquals(last, cb.queueIndex);
        assertEquals(MainActivity.stationItems.get(last).title, MainActivity.currentStation.name);
        // -2 while paused republishes PLAYING and leaves the queue index unchanged.
        MusicPlayer.instance.updateState(PlaybackStateCompat.STATE_PAUSED);
        cb.onSkipToQueueItem(-2);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals(last, cb.queueIndex);
        // A freshly made callback, with no prior queue setup, must get through next, -1 and play
        // without setting currentMetadata.
        MusicService.SessionCallback fresh = s.new SessionCallback();
        fresh.onSkipToNext();
        fresh.onSkipToQueueItem(-1);
        fresh.onPlay();
        assertNull(fresh.currentMetadata);
    }

    @Test
    public void updateStateActionsAndService() {
        start();
        play("Sach Khand Radio");
        MusicService s = service();
        MusicPlayer p = MusicPlayer.instance;
        long stop = PlaybackStateCompat.ACTION_STOP, pause = PlaybackStateCompat.ACTION_PAUSE,
                seek = PlaybackStateCompat.ACTION_SEEK_TO;
        // Masks out other actions: while playing, stop, pause and seek are all offered and the
        // service runs in the foreground under notification 412.
        assertEquals(stop | pause | seek, actionsOf() & (stop | pause | seek));
        assertEquals(412, shadowOf(s).getLastForegroundNotificationId());
        p.updateState(PlaybackStateCompat.STATE_PAUSED);
        // Paused keeps stop but drops pause and seek, and the service leaves the foreground while
        // its notification, now offering Play, stays.
        assertEquals(stop, actionsOf() & (stop | pause | seek));
        assertTrue(shadowOf(s).isForegroundStopped());
        assertTrue(actions().contains("Play"));
        p.updateState(PlaybackStateCompat.STATE_STOPPED);
        // Stopped offers only pause of the three, stops the service itself, sets p.stopped and
        // removes the notification.
        assertEquals(pause, actionsOf() & (stop | pause | seek));
        assertTrue(shadowOf(s).isStoppedBySelf() && p.stopped);
        assertNull(notification());
        // A hand-made state allowing only ACTION_PLAY yields a one-action notification; recovering
        // its builder and creating the content view checks that it can be laid out.
        PlaybackStateCompat playOnly = new PlaybackStateCompat(PlaybackStateCompat.STATE_PAUSED, 0, 0, 1f,
                PlaybackStateCompat.ACTION_PLAY, 0, null, 0, new ArrayList<>(), -1, null);
        Notification n = s.notifier.buildNotification(p.metadata, playOnly, s.mSession);
        assertEquals(1, n.actions.length);
        Notification.Builder.recoverBuilder(activity, n).createContentView();
    }

    @Test
    public void deadStationReportsTheErrorWithoutHanging() {
        start();
        // Deleting the file makes the stream URL fail at the server.
        assertTrue(new File(data, "stream/s2.mp3").delete());
        tapRow(rowOf("Sach Khand Radio"));
        // The request is made and the player falls back to STATE_IDLE; the session must then
        // report STOPPED with no notification left.
        waitFor(() -> server.requests.contains("/stream/s2.mp3|pbRadio") && MusicPlayer.instance.player.getPlaybackState() == Player.STATE_IDLE);
        waitFor(() -> state() == PlaybackStateCompat.STATE_STOPPED && !playing());
        assertNull(notification());
        // Playing another station afterwards shows the failure left nothing blocked.
        play("Nitnem Radio");
    }

    @Test
    public void stationMissingFromTheDatabasePlaysTheDefaultStation() {
        start();
        int row = rowOf("Sach Khand Radio");
        // Removes the station's row from rs_tb by its rsn name, so the lookup on tap finds
        // nothing.
        MainActivity.dbHelper.getWritableDatabase().delete("rs_tb", "rsn = ?", new String[]{"Sach Khand Radio"});
        tapRow(row);
        waitFor(() -> server.requests.contains("/stream/default.mp3|pbRadio"));
        // With no database row the app plays the default stream, whose id is "99".
        assertEquals("99", MainActivity.currentStation.id);
    }

    @Test
    public void icyMetadataParsing() {
        IcyMetadata m = new IcyMetadata();
        // Before any parse the title is the empty string, not null.
        assertEquals("", m.getStreamTitle());
        // A repeated key keeps its last value, trimmed to "B", and an empty quoted value is stored
        // as "".
        m.rawMetadata = "StreamTitle='A';StreamUrl='';StreamTitle=' B ';";
        m.parseMetadata();
        assertEquals("B", m.getStreamTitle());
        assertEquals("", m.metadata.get("StreamUrl"));
        // Splitting respects quotes, so the ";" inside the title stays part of it.
        m.rawMetadata = "StreamTitle='Rock; Roll';";
        m.parseMetadata();
        assertEquals("Rock; Roll", m.getStreamTitle());
    }

    @Test
    public void dataSourceStripsIcyBlocksAndHandsOnTheTitle() throws Exception {
        // Reset first so only this read can set the shared title checked at the end.
        MainActivity.icyMetadata = new IcyMetadata();
        HttpStreamDataSource ds = source();
        ds.open(spec(server.base() + "stream/s2.mp3"));
        // The 20000 bytes read must equal the file's first bytes, so no ICY data is left in what
        // the player receives.
        byte[] got = read(ds, 20000);
        ds.close();
        byte[] file = Files.readAllBytes(new File(data, "stream/s2.mp3").toPath());
        assertArrayEquals(Arrays.copyOf(file, got.length), got);
        waitFor(() -> MainActivity.icyMetadata.getStreamTitle().equals("Bhai Sukhdev Singh - Shabad Hazare"));
    }

    @Test
    public void dataSourcePassesPlainFilesAndFailsOnDeadUrls() throws Exception {
        String episode = "kfiles/kahani2024/00012Raja Rani IIEpisode One.mp3";
        HttpStreamDataSource ds = source();
        // Spaces in the episode path are percent-encoded for the request; a plain file comes back
        // whole and unchanged.
        ds.open(spec(server.base() + episode.replace(" ", "%20")));
        assertArrayEquals(Files.readAllBytes(new File(data, episode).toPath()), read(ds, Integer.MAX_VALUE));
        // A missing path fails at open with an IOException rather than returning no data.
        assertThrows(IOException.class, () -> source().open(spec(server.base() + "stream/none.mp3")));
        // Binding port 0 takes a free loopback port; closing it at once leaves a port nothing
        // listens on, so the connect fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        assertThrows(IOException.class, () -> source().open(spec("http://127.0.0.1:" + closed.getLocalPort() + "/")));
    }

    /**
     * Taps the station's row and waits until the player's ready event and the stream's first title
     * have reached the app: a title republishes PLAYING (onSkipToQueueItem(-2)), and the next comes only when it changes.
     */
    private int play(String station) {
        int row = rowOf(station);
        tapRow(row);
        // audioSessionId above 0 signals the player is ready; the title must be non-empty and
        // already shown in the subtitle view.
        waitFor(() -> MusicPlayer.audioSessionId > 0 && !MainActivity.icyMetadata.getStreamTitle().isEmpty()
                && text(R.id.tvSubTitle1).equals(MainActivity.icyMetadata.getStreamTitle()));
        return row;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shownRes(int id) {
        // Reads back which drawable resource the view was inflated from, so icons compare by
        // R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private ImageView rowIcon(int row) {
        return list().getAdapter().getView(row, null, list()).findViewById(R.id.imgRecListSel);
    }

    private MusicService service() {
        return (MusicService) androidx.media.MediaBrowserServiceCompat.running(activity, null);
    }

    private int state() {
        // Reads the state last published on the media session, not the player's own state.
        return service().mediaSession.mImpl.state.mState;
    }

    private long actionsOf() {
        return service().mediaSession.mImpl.state.mActions;
    }

    private Notification notification() {
        // Notification 412 is the service's playback notification; this returns null once it is
        // cancelled.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(412);
    }

    private List<String> actions() {
        List<String> titles = new ArrayList<>();
        for (Notification.Action a : notification().actions) titles.add(a.title.toString());
        return titles;
    }

    private void press(int action) throws Exception {
        // Sends the action's PendingIntent as a tap would, then idles so the service handles it.
        notification().actions[action].actionIntent.send();
        idle();
    }

    private HttpStreamDataSource source() {
        return new HttpStreamDataSource("pbRadio", null, 8000, 8000, false, null);
    }

    private static DataSpec spec(String url) {
        // Position 0 and length -1 (unset) ask for the whole resource from its start.
        return new DataSpec(Uri.parse(url), 0, 0, -1, null, 0);
    }

    private static byte[] read(HttpStreamDataSource ds, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Each read asks only for the bytes still missing, so the result never exceeds max; -1
        // from the source ends the loop early, and Integer.MAX_VALUE therefore reads to the end.
        for (int n; out.size() < max && (n = ds.read(buf, 0, Math.min(buf.length, max - out.size()))) != -1; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
