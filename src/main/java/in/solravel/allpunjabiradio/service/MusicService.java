/*
 * Runs a media browser service that offers browsers a single playable item and drives audio
 * playback through a media session. onCreate builds the session, hands its token to the browser
 * implementation, and creates the notification builder and a MusicPlayer. SessionCallback owns the
 * queue, the selected index and the current metadata; onSkipToQueueItem either rebuilds the queue
 * from MainActivity's episode, track or station lists or selects an index. onPrepare turns the
 * selected queue item into metadata through MediaLibrary. onPlay resolves that media id into
 * MainActivity.currentStation, builds an ExoPlayer and a matching media source, and starts
 * playback. State is shared through static MainActivity fields and the MusicPlayer's public
 * fields, and onPlay calls onPrepare itself when no metadata has been loaded yet.
 */
package in.solravel.allpunjabiradio.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.SetSessionTokenTask;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import app.download.core.Station;
import app.download.core.StationDatabase;
import app.media.MediaLibrary;
import app.media.notification.MediaNotificationBuilder;
import app.media.player.MusicPlayer;
import app.playback.AudioFocusHandler;
import app.playback.PlayerBase;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Every public field except started is assigned in onCreate, so session callbacks and onDestroy
 * depend on onCreate having run first.
 */
public class MusicService extends MediaBrowserServiceCompat {

    public boolean started;
    /**
     * Declared as AudioFocusHandler but always holds the MusicPlayer built in onCreate; onPlay,
     * onSeekTo and onSkipToQueueItem(-2) cast it back to MusicPlayer to reach its fields.
     */
    public AudioFocusHandler playback;
    public SessionCallback callback;
    public MediaNotificationBuilder notifier;
    public MediaSessionCompat mediaSession;


    /**
     * parentMediaId is ignored, so every browse request returns the same one-item list, whatever
     * parent it asks for.
     */
    @Override
    public void onLoadChildren(String parentMediaId, Result<List<MediaBrowserCompat.MediaItem>> result) {

        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // Builds the item from MediaLibrary metadata for id "99". The fallback Station that onPlay
        // creates when no database row matches uses this same id.
        MediaMetadataCompat metadata = MediaLibrary.getMetadata(0, "99");

        // The item is flagged playable only, not browsable, so clients can start it but cannot
        // open it as a folder.
        mediaItems.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));

        // The result is sent before the method returns, so no detach() call is needed for a later
        // reply.
        result.sendResult(mediaItems);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The session comes first because the callback, the flags and the token below all act on
        // it.
        mediaSession = new MediaSessionCompat(this, "MusicService");
        callback = new SessionCallback();
        // The SessionCallback instance is also stored in the callback field, which lets other code
        // reach the queue state.
        mediaSession.setCallback(callback);
        // Without FLAG_HANDLES_QUEUE_COMMANDS the session would not route add and remove requests
        // to onAddQueueItem and onRemoveQueueItem. The other two flags route media buttons and
        // transport controls to the callback.
        mediaSession.mImpl.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

        MediaSessionCompat.Token sessionToken = mediaSession.mImpl.getSessionToken();
        // A null token, or a token that was already set on this service, throws. This keeps the
        // token to a single assignment per service instance.
        if (sessionToken == null)
            throw new IllegalArgumentException("Session token may not be null");
        if (mSession != null)
            throw new IllegalStateException("The session token has already been set");
        // mSession is what the browser service reports to connecting clients.
        mSession = sessionToken;

        // Hand the token to the browser service implementation on its handler
        MediaBrowserServiceImplApi21 impl = (MediaBrowserServiceImplApi21) mImpl;
        // The token reaches the browser implementation through a task posted on mHandler, not by
        // a direct call here.
        mHandler.postOrRun(new SetSessionTokenTask(impl, sessionToken));
        // Created only after the token is published. MusicPlayer gets a MediaListener tied to this
        // service.
        notifier = new MediaNotificationBuilder(this);
        playback = new MusicPlayer(this, new MediaListener());
    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException if onCreate never built the notifier, before any cleanup
        // runs.
        Objects.requireNonNull(notifier);
        // Playback is stopped before the session is released, so the player no longer drives a
        // session that has been torn down.
        playback.stop();
        mediaSession.mImpl.release();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app's task away asks the service to stop, which ends playback along with the
        // UI.
        stopSelf();
    }

    /**
     * Holds the shared queue state: the queue, queueIndex (-1 means no selection) and
     * currentMetadata (null until onPrepare loads it). Each path that changes the queue
     * republishes it with setQueue.
     */
    public class SessionCallback extends MediaSessionCompat.Callback {
        public MediaMetadataCompat currentMetadata;
        public final List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        /**
         * Moves to 0 on the first onAddQueueItem and back to -1 when onRemoveQueueItem empties the
         * queue.
         */
        public int queueIndex = -1;

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // The queue id is the description's hashCode, so ids need not be unique or ordered.
            // onSkipToQueueItem treats its argument as a list index, not as this id.
            queue.add(new MediaSessionCompat.QueueItem(null, description, description.hashCode()));
            // Only the first add selects anything. For example, from an empty queue -1 becomes 0,
            // while an existing index of 2 stays 2.
            queueIndex = (queueIndex == -1) ? 0 : queueIndex;
            mediaSession.mImpl.setQueue(queue);
        }

        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
            // A new QueueItem never equals a stored one, so the item is found by its media id.
            for (int i = 0; i < queue.size(); i++)
                if (queue.get(i).mDescription.mMediaId.equals(description.mMediaId)) { queue.remove(i); break; }
            // Only an emptied queue clears the selection; otherwise queueIndex is left exactly as
            // it was.
            queueIndex = (queue.isEmpty()) ? -1 : queueIndex;
            mediaSession.mImpl.setQueue(queue);
        }

        @Override
        public void onPlay() {
            // An empty queue makes play a no-op, whatever the player is currently doing.
            if (queue.isEmpty()) return;
            // With no metadata chosen yet, onPrepare() loads it for the current queueIndex; with no
            // selection it loads none and play does nothing.
            if (currentMetadata == null)
                onPrepare();
            if (currentMetadata == null) return;
            // The cast reaches MusicPlayer's public fields, such as metadata, mediaType,
            // currentMediaId, stopped and player.
            MusicPlayer player = (MusicPlayer) playback;
            MediaMetadataCompat metadata = currentMetadata;
            // The player keeps the metadata it is about to play, alongside the media type read
            // just below.
            player.metadata = metadata;
            String mediaId = metadata.getDescription().mMediaId;
            // The track-number field carries the media type: MediaLibrary.getMetadata stores 1 for
            // stations and episodes and 7 for recorded files.
            player.mediaType = metadata.mBundle.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 0L);
            // Debug log of the media type read from the metadata.
            Log.d("MDA", " mediatype" + player.mediaType);
            // Reload when the id differs from the loaded one; stopped forces one reload and is
            // cleared here.
            boolean mediaChanged = player.currentMediaId == null || !mediaId.equals(player.currentMediaId);
            if (player.stopped) {
                player.stopped = false;
                mediaChanged = true;
            }
            // Same id and not stopped means resume. play() is skipped while already playing, so a
            // repeated play request does not restart the stream.
            if (!mediaChanged) {
                if (!player.isPlaying())
                    player.play();
            } else {
                // The old ExoPlayer is released before currentMediaId changes, so nothing from the
                // previous media keeps playing.
                player.release();
                player.currentMediaId = mediaId;
                // The activity is told about the change only while it reports itself active, which
                // keeps calls off an inactive instance.
                if (MainActivity.isActive)
                    MainActivity.instance.onMediaChanged();
                // release() drops the ExoPlayer instance, so a new one is built for every media change.
                if (player.player == null) {
                    // Build the player instance and attach the player's event listener
                    MusicPlayer.PlayerListener eventListener = player.new PlayerListener();
                    Context context = player.context;
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    DefaultLoadControl loadControl = new DefaultLoadControl();
                    // The player is bound to this thread's looper, or to the main looper when the
                    // thread has none. verifyApplicationThread later checks calls against that
                    // thread.
                    Looper myLooper = Looper.myLooper();
                    Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
                    Clock clock = Clock.DEFAULT;
                    AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
                    DefaultBandwidthMeter bandwidthMeter;
                    // The bandwidth meter is a lazily built singleton, guarded by the class lock
                    // so two players built at once share one instance. Its settings are the
                    // builder's defaults, copied field by field into the constructor.
                    synchronized (DefaultBandwidthMeter.class) {
                        if (DefaultBandwidthMeter.singletonInstance == null) {
                            DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(context);
                            Context meterContext = meterBuilder.context;
                            SparseArray<Long> bitrates = meterBuilder.initialBitrateEstimates;
                            int slidingWindowMaxWeight = meterBuilder.slidingWindowMaxWeight;
                            Clock meterClock = meterBuilder.clock;
                            boolean resetOnNetworkTypeChange = meterBuilder.resetOnNetworkTypeChange;
                            DefaultBandwidthMeter.singletonInstance = new DefaultBandwidthMeter(meterContext, bitrates,
                                    slidingWindowMaxWeight, meterClock, resetOnNetworkTypeChange);
                        }
                        bandwidthMeter = DefaultBandwidthMeter.singletonInstance;
                    }
                    // The null argument passes no DRM session manager, and the shared meter,
                    // collector and clock are supplied explicitly.
                    SimpleExoPlayer exoPlayer = new SimpleExoPlayer(context, renderersFactory, trackSelector, loadControl, null,
                            bandwidthMeter, analyticsCollector, clock, looper);
                    player.player = exoPlayer;
                    exoPlayer.verifyApplicationThread();
                    // The MusicPlayer's listener, wrapped in a holder, is added to the internal
                    // player's listener list so it receives state and error events.
                    exoPlayer.player.listeners.addIfAbsent(new BasePlayer.ListenerHolder(eventListener));
                }
                // Ids containing "99991" or "99992" are resolved from MainActivity.episodes; url
                // is cleared first, so an id with no match leaves no url, and if several entries
                // match, the last one wins.
                if (player.currentMediaId.contains("99991")) {
                    // Episodes update the existing currentStation object in place. Fields the loop
                    // does not set, such as bitrate, keep their values from the previous station.
                    MainActivity.currentStation.url = null;
                    for (int i = 0; i < MainActivity.episodes.size(); i++) {
                        if (player.currentMediaId.equals(MainActivity.episodes.get(i).id)) {
                            MainActivity.currentStation.id = player.currentMediaId;
                            MainActivity.currentStation.name = MainActivity.episodes.get(i).title;
                            MainActivity.currentStation.details = MainActivity.episodes.get(i).details;
                            MainActivity.currentStation.type = 5;
                            MainActivity.currentStation.icon = R.drawable.knama2;
                            // Prefixing "" turns the episode's remark into a string, so a null
                            // remark becomes the text "null".
                            MainActivity.currentStation.remark = "" + MainActivity.episodes.get(i).remark;
                            MainActivity.currentStation.url = MainActivity.episodes.get(i).url;
                        }
                    }
                } else if (player.currentMediaId.contains("99992")) {
                    // Same lookup as the branch above, with a different icon. remark is not
                    // assigned here, so the previous station's remark remains.
                    MainActivity.currentStation.url = null;
                    for (int i = 0; i < MainActivity.episodes.size(); i++) {
                        if (player.currentMediaId.equals(MainActivity.episodes.get(i).id)) {
                            MainActivity.currentStation.id = player.currentMediaId;
                            MainActivity.currentStation.name = MainActivity.episodes.get(i).title;
                            MainActivity.currentStation.details = MainActivity.episodes.get(i).details;
                            MainActivity.currentStation.type = 5;
                            MainActivity.currentStation.icon = R.drawable.viakahani2;
                            MainActivity.currentStation.url = MainActivity.episodes.get(i).url;
                        }
                    }
                } else if (player.currentMediaId.contains("99997")) {
                    // Ids containing "99997" are built by onSkipToQueueItem(-7) from trackList; here url holds a
                    // file name that is later resolved against musicDir.
                    MainActivity.currentStation.url = null;
                    // Matches ids that onSkipToQueueItem(-7) has written back into trackList.
                    // Without that rebuild, no track id matches and url stays null.
                    for (int i = 0; i < MainActivity.trackList.size(); i++) {
                        if (player.currentMediaId.equals(MainActivity.trackList.get(i).id)) {
                            MainActivity.currentStation.id = player.currentMediaId;
                            MainActivity.currentStation.name = "Recorded MP3 File";
                            MainActivity.currentStation.details = MainActivity.trackList.get(i).fileName;
                            MainActivity.currentStation.type = 7;
                            MainActivity.currentStation.icon = R.drawable.mp3;
                            // For type 7, url holds only the file name; the file is resolved
                            // against musicDir when the source is built.
                            MainActivity.currentStation.url = MainActivity.trackList.get(i).fileName;
                        }
                    }
                } else {
                    // Every other id is treated as a station row id. Unlike the branches above,
                    // currentStation is replaced with a fresh Station object rather than updated.
                    StationDatabase db = MainActivity.dbHelper;
                    String stationId = player.currentMediaId;
                    Objects.requireNonNull(db);
                    String defaultDesc = MainActivity.appContext.getString(R.string.default_station_desc);
                    String defaultUrl = MainActivity.appContext.getString(R.string.default_station_url);
                    // Default station: id "99", the default description and url strings, and a
                    // bitrate of 96. It is what gets played when the database is locked or has no
                    // matching row.
                    Station station = new Station("99", R.drawable.p103, defaultDesc, " ", defaultUrl, 96, "Y", "E", 0, 0, false, 0);
                    // While the helper reports locked, the query is skipped entirely and the
                    // defaults above are kept.
                    if (!db.locked) {
                        // The id is bound as a query argument rather than joined into the SQL
                        // text, and only the first matching row is read.
                        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT  * FROM rs_tb where  rsid = ?",
                                new String[]{stationId});
                        if (cursor.moveToFirst()) {
                            station.id = "" + cursor.getInt(cursor.getColumnIndex("rsid"));
                            // rsg must hold a number: a non-numeric value throws
                            // NumberFormatException, and a null one throws as well. The number is
                            // mapped to a drawable a few lines below.
                            station.icon = Integer.parseInt(cursor.getString(cursor.getColumnIndex("rsg")));
                            station.name = cursor.getString(cursor.getColumnIndex("rsn"));
                            station.remark = cursor.getString(cursor.getColumnIndex("rsrm"));
                            station.bitrate = cursor.getInt(cursor.getColumnIndex("rsbr"));
                            // Only the exact value "Y" marks a favourite, and a null rsf throws
                            // NullPointerException.
                            if (cursor.getString(cursor.getColumnIndex("rsf")).equals("Y")) {
                                station.favourite = true;
                            }
                            station.encoding = cursor.getString(cursor.getColumnIndex("rsenc"));
                            station.bufferSize = cursor.getInt(cursor.getColumnIndex("rsbs"));
                            String level = cursor.getString(cursor.getColumnIndex("l3"));
                            // Level mapping: "T1" gives type 1, "T2" gives type 2, and anything
                            // else gives 3. A null l3 throws.
                            station.type = !level.equals("T1") ? !level.equals("T2") ? 3 : 2 : 1;
                            // Converts the stored icon number, passed as a string, into a drawable
                            // resource id through the database helper.
                            station.icon = db.getIconResource("" + station.icon);
                            String rawUrl = cursor.getString(cursor.getColumnIndex("rsu"));
                            // "E" marks an encoded stream address
                            station.url = station.encoding.equals("E") ? MainActivity.instance.geturl(rawUrl) : rawUrl;
                        }
                        cursor.close();
                    }
                    // Published even when the defaults were kept, so the rest of onPlay always
                    // reads a non-null currentStation in this branch.
                    MainActivity.currentStation = station;
                }
                // Music content with media usage and no flags, playback capture allowed for all
                // apps, and no cached platform attributes.
                AudioAttributes audioAttributes = new AudioAttributes(C.CONTENT_TYPE_MUSIC, 0, C.USAGE_MEDIA, C.ALLOW_CAPTURE_BY_ALL, null);
                SimpleExoPlayer exo = player.player;
                exo.verifyApplicationThread();
                // A released player skips both the attribute update and the focus step.
                if (!exo.playerReleased) {
                    // Attributes are pushed only when they differ from the current ones. Each
                    // audio renderer gets a MSG_SET_AUDIO_ATTRIBUTES message carrying them, and
                    // then every audio listener is told.
                    if (!Util.areEqual(exo.audioAttributes, audioAttributes)) {
                        exo.audioAttributes = audioAttributes;
                        for (Renderer renderer : exo.renderers) {
                            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                                PlayerMessage message = exo.player.createMessage(renderer);
                                message.setType(C.MSG_SET_AUDIO_ATTRIBUTES);
                                // A player message cannot be changed once sent, so the state is
                                // checked before the payload is attached.
                                Assertions.checkState(!message.isSent);
                                message.payload = audioAttributes;
                                message.send();
                            }
                        }
                        for (AudioListener audioListener : exo.audioListeners) {
                            audioListener.onAudioAttributesChanged(audioAttributes);
                        }
                    }
                    // Reads the current playWhenReady and playback state once, and the command
                    // below is chosen from these two values.
                    AudioFocusManager audioFocusManager = exo.audioFocusManager;
                    boolean playWhenReady = exo.getPlayWhenReady();
                    int playbackState = exo.getPlaybackState();
                    int playerCommand;
                    // Picks the command passed to exo.updatePlayWhenReady: when idle no focus is asked
                    // for (play when ready if playWhenReady, else do not play); otherwise focus is
                    // asked for only when playWhenReady is set, and do not play results otherwise.
                    resolveCommand: {
                        // Clears attributes held by the focus manager. A focus request made here
                        // is limited to a player that is buffering or ready with playWhenReady
                        // set.
                        if (!Util.areEqual(audioFocusManager.audioAttributes, null)) {
                            audioFocusManager.audioAttributes = null;
                            audioFocusManager.focusGain = 0;
                            Assertions.checkArgument(true,
                                    "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
                            if (playWhenReady && (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)) {
                                playerCommand = audioFocusManager.requestAudioFocus();
                                break resolveCommand;
                            }
                        }
                        if (playbackState == Player.STATE_IDLE) {
                            if (playWhenReady) {
                                playerCommand = AudioFocusManager.PLAYER_COMMAND_PLAY_WHEN_READY;
                            } else {
                                playerCommand = AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
                            }
                        } else if (playWhenReady) {
                            playerCommand = audioFocusManager.requestAudioFocus();
                        } else {
                            playerCommand = AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
                        }
                    }
                    // playWhenReady is passed through unchanged; only the focus-derived command
                    // changes how the player acts on it.
                    exo.updatePlayWhenReady(exo.getPlayWhenReady(), playerCommand);
                }
                Context context = player.context;
                // Stays "?" when the package lookup fails, and that text then ends up in the user
                // agent.
                String versionName = "?";
                try {
                    String packageName = context.getPackageName();
                    versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // Built from the app version and the Android release. checkNotEmpty never fails
                // here because the string starts with a fixed prefix.
                String userAgent = "RadioTunner/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.0";
                Assertions.checkNotEmpty(userAgent);
                // Media type 7 is a locally recorded file
                if (player.mediaType == 7L) {
                    // A null file name, meaning no track matched, skips preparation, but play()
                    // and the STATE_PLAYING update below still run.
                    String fileName = MainActivity.currentStation.url;
                    if (fileName != null) {
                        File recordingsDir = MainActivity.musicDir;
                        // Example: a file name of "rec.mp3" becomes a file: uri for
                        // musicDir/rec.mp3.
                        Uri uri = Uri.fromFile(new File(recordingsDir, fileName));
                        // Start at byte 0 with a length of -1, meaning unknown, so the whole file
                        // is read with no cache key or flags.
                        DataSpec dataSpec = new DataSpec(uri, 0L, 0L, -1L, null, 0);
                        FileDataSource fileDataSource = new FileDataSource();
                        try {
                            // A failed open is only printed, and preparation still continues with
                            // the same source.
                            fileDataSource.open(dataSpec);
                        } catch (FileDataSource.FileDataSourceException ex) {
                            ex.printStackTrace();
                        }
                        // The factory hands back this one source on every call, and the media
                        // source uses the uri it reports after opening; it is closed here so the
                        // player's own open does not leave the first file handle open.
                        DataSource.Factory fileFactory = () -> fileDataSource;
                        Uri fileUri = fileDataSource.uri;
                        try { fileDataSource.close(); } catch (IOException ex) { }
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                        // A progressive source over the single file data source, using default
                        // extractors and the default error policy.
                        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(fileUri, fileFactory, extractorsFactory,
                                loadErrorPolicy, null, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
                        // Both flags true: playback position and player state are reset for the
                        // newly prepared file.
                        player.player.prepare(mediaSource, true, true);
                    }
                } else {
                    // For types other than 7, url is a network address set by one of the lookups
                    // above.
                    String url = MainActivity.currentStation.url;
                    // Spaces are escaped as %20; a null url (no matching entry) becomes an empty uri,
                    // which fails to load like a dead stream.
                    Uri uri = Uri.parse(url != null ? url.replaceAll(" ", "%20") : "");
                    // This factory feeds the media data of every source type below. DASH and
                    // SmoothStreaming also build a second factory, with false, for their
                    // manifests.
                    DataSource.Factory dataSourceFactory = player.buildDataSourceFactory(true);
                    int type;
                    // The content type comes from the uri path's extension; a null path is treated
                    // as C.TYPE_OTHER.
                    if (TextUtils.isEmpty(null)) {
                        String path = uri.getPath();
                        if (path == null) {
                            type = C.TYPE_OTHER;
                        } else {
                            // Inferred from the path's extension: "/live/a.m3u8" gives TYPE_HLS,
                            // ".mpd" gives DASH, ".ism" gives SmoothStreaming, and a path such as
                            // "/stream.mp3" gives TYPE_OTHER.
                            type = Util.inferContentType(path);
                        }
                    } else {
                        type = Util.inferContentType(".null");
                    }
                    BaseMediaSource mediaSource;
                    // DASH, SmoothStreaming, HLS, or a plain progressive source for any other
                    // content; an unknown type throws.
                    if (type != C.TYPE_DASH) {
                        if (type != C.TYPE_SS) {
                            if (type != C.TYPE_HLS) {
                                if (type != C.TYPE_OTHER) {
                                    throw new IllegalStateException("Unsupported type: " + type);
                                }
                                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                // TYPE_OTHER covers plain streams such as direct audio urls, read
                                // progressively with default extractors.
                                mediaSource = new ProgressiveMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorPolicy,
                                        null, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
                            } else {
                                // A default factory is built only to read its defaults, which are
                                // then passed straight into the HlsMediaSource constructor.
                                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                                HlsDataSourceFactory hlsDataSourceFactory = factory.hlsDataSourceFactory;
                                HlsExtractorFactory extractorFactory = factory.extractorFactory;
                                CompositeSequenceableLoaderFactory sequenceableLoaderFactory = factory.compositeSequenceableLoaderFactory;
                                DrmSessionManager drmSessionManager = factory.drmSessionManager;
                                LoadErrorHandlingPolicy loadErrorPolicy = factory.loadErrorHandlingPolicy;
                                HlsPlaylistTracker.Factory playlistTrackerFactory = factory.playlistTrackerFactory;
                                HlsPlaylistParserFactory playlistParserFactory = factory.playlistParserFactory;
                                Objects.requireNonNull(playlistTrackerFactory);
                                // The playlist tracker shares the HLS data source factory and
                                // error policy with the media source.
                                DefaultHlsPlaylistTracker playlistTracker = new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorPolicy,
                                        playlistParserFactory);
                                int metadataType = factory.metadataType;
                                mediaSource = new HlsMediaSource(uri, hlsDataSourceFactory, extractorFactory, sequenceableLoaderFactory,
                                        drmSessionManager, loadErrorPolicy, playlistTracker, false, metadataType, false, null, null);
                            }
                        } else {
                            DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
                            DataSource.Factory manifestDataSourceFactory = player.buildDataSourceFactory(false);
                            SsMediaSource.Factory factory = new SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
                            // Falls back to the standard SmoothStreaming manifest parser when the
                            // factory has none set.
                            if (factory.manifestParser == null) {
                                factory.manifestParser = new SsManifestParser();
                            }
                            Objects.requireNonNull(uri);
                            DataSource.Factory manifestFactory = factory.manifestDataSourceFactory;
                            ParsingLoadable.Parser manifestParser = factory.manifestParser;
                            SsChunkSource.Factory ssChunkSourceFactory = factory.chunkSourceFactory;
                            CompositeSequenceableLoaderFactory sequenceableLoaderFactory = factory.compositeSequenceableLoaderFactory;
                            DrmSessionManager drmSessionManager = factory.drmSessionManager;
                            LoadErrorHandlingPolicy loadErrorPolicy = factory.loadErrorHandlingPolicy;
                            long livePresentationDelayMs = factory.livePresentationDelayMs;
                            // A null manifest argument means the manifest is loaded from uri
                            // through manifestFactory.
                            mediaSource = new SsMediaSource(null, uri, manifestFactory, manifestParser, ssChunkSourceFactory,
                                    sequenceableLoaderFactory, drmSessionManager, loadErrorPolicy, livePresentationDelayMs, null, null);
                        }
                    } else {
                        DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
                        DataSource.Factory manifestDataSourceFactory = player.buildDataSourceFactory(false);
                        DashMediaSource.Factory factory = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
                        // Falls back to the standard DASH manifest parser when the factory has
                        // none set.
                        if (factory.manifestParser == null) {
                            factory.manifestParser = new DashManifestParser();
                        }
                        Objects.requireNonNull(uri);
                        DataSource.Factory manifestFactory = factory.manifestDataSourceFactory;
                        ParsingLoadable.Parser manifestParser = factory.manifestParser;
                        DashChunkSource.Factory dashChunkSourceFactory = factory.chunkSourceFactory;
                        CompositeSequenceableLoaderFactory sequenceableLoaderFactory = factory.compositeSequenceableLoaderFactory;
                        DrmSessionManager drmSessionManager = factory.drmSessionManager;
                        LoadErrorHandlingPolicy loadErrorPolicy = factory.loadErrorHandlingPolicy;
                        long livePresentationDelayMs = factory.livePresentationDelayMs;
                        // As with SmoothStreaming, the null manifest makes the source fetch it
                        // from uri.
                        mediaSource = new DashMediaSource(null, uri, manifestFactory, manifestParser, dashChunkSourceFactory,
                                sequenceableLoaderFactory, drmSessionManager, loadErrorPolicy, livePresentationDelayMs, false, null, null);
                    }
                    // The position is reset but the player state is kept, unlike the recorded-file
                    // path, which resets both.
                    player.player.prepare(mediaSource, true, false);
                }
                // Playback starts only after the source is prepared, then STATE_PLAYING is published.
                player.play();
                // STATE_PLAYING is published right after play(), before the source has reported
                // that it is ready.
                player.updateState(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void onSeekTo(long position) {
            MusicPlayer player = (MusicPlayer) playback;
            Objects.requireNonNull(player);
            // When the current station has type 0, seek requests are ignored. Other types seek
            // within the current window.
            if (MainActivity.currentStation.type != 0) {
                SimpleExoPlayer exoPlayer = player.player;
                exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), position);
                // Republishes the player's own current state so clients pick up the new position.
                player.updateState(player.state);
            }
        }

        @Override
        public void onPause() {
            // Pause keeps the loaded media and currentMediaId, so a later onPlay with the same id
            // resumes instead of reloading.
            playback.pause();
        }

        @Override
        public void onStop() {
            playback.stop();
            // The session goes inactive after playback stops. onPrepare activates it again the
            // next time it loads metadata.
            mediaSession.setActive(false);
        }

        @Override
        public void onSkipToNext() {
            // Next wraps to the start: with 4 items, index 3 becomes 0. Clearing the metadata
            // makes onPlay() reload it from the new index. With an empty queue there is no next.
            if (queue.isEmpty()) return;
            queueIndex = (++queueIndex % queue.size());
            currentMetadata = null;
            onPlay();
        }

        @Override
        public void onSkipToPrevious() {
            // Previous wraps to the end: with 4 items, index 0 becomes 3. An empty queue gives -1,
            // and onPlay then returns because the queue is empty.
            queueIndex = (queueIndex > 0) ? queueIndex - 1 : queue.size() - 1;
            // Clearing the metadata forces onPlay to call onPrepare for the new index.
            currentMetadata = null;
            onPlay();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // Negative ids are commands: -5, -7 and -1 rebuild the queue, -2 only republishes
            // STATE_PLAYING; any other value is a queue index to play.
            int index = (int) id;
            // Each rebuild branch replaces the queue but leaves queueIndex and currentMetadata
            // unchanged.
            if (index == -5) {
                queue.clear();
                // Episodes get track number 1, so onPlay() treats them as streams.
                for (int i = 0; i < MainActivity.episodes.size(); i++) {
                    // Art is the episode's image name turned into a drawable uri by buildArtUri.
                    String drawable = buildArtUri(MainActivity.episodes.get(i).image);

                    // The built metadata also carries the genre, art uris and track number, but
                    // only its description goes into the queue item.
                    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MainActivity.episodes.get(i).id)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, " ")
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, " ")
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.SECONDS.convert(24 * 60 * 60 * 1000, TimeUnit.SECONDS))

                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Khabarnama")
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, drawable)
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, drawable)
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, MainActivity.episodes.get(i).title)
                            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1);

                    MediaDescriptionCompat description = metadataBuilder.build().getDescription();
                    // Queue ids come from description hashCodes, as in onAddQueueItem.
                    queue.add(new MediaSessionCompat.QueueItem(null, description, description.hashCode()));
                }
            } else if (index == -7) {
                queue.clear();
                // Example: three tracks get the ids "999970", "999971" and "999972", in list
                // order.
                for (int track = 0; track < MainActivity.trackList.size(); track++) {
                    // The generated "99997" id is written back to trackList so onPlay() can match it
                    // there.
                    MainActivity.trackList.get(track).id = "99997" + track;
                    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "99997" + track)
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, MainActivity.trackList.get(track).fileName)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, MainActivity.trackList.get(track).fileName)
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, MainActivity.trackList.get(track).fileName)
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.SECONDS.convert(MainActivity.trackList.get(track).durationSeconds, TimeUnit.SECONDS))

                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Music")
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, buildArtUri("mp3"))
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, buildArtUri("mp3"))
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, MainActivity.trackList.get(track).fileName)
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, MainActivity.trackList.get(track).fileName)
                            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 7);

                    MediaDescriptionCompat description = metadataBuilder.build().getDescription();
                    queue.add(new MediaSessionCompat.QueueItem(null, description, description.hashCode()));
                }
            } else if (index == -1) {
                queue.clear();
                // Stations keep their own ids, so onPlay looks them up in the database branch
                // unless an id contains one of the episode or track markers.
                for (int track = 0; track < MainActivity.stationItems.size(); track++) {
                    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MainActivity.stationItems.get(track).id)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, " ")
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, " ")
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.SECONDS.convert(24 * 60 * 60 * 1000, TimeUnit.SECONDS))

                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Music")

                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, buildArtUri(MainActivity.stationItems.get(track).imagePath))
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, buildArtUri(MainActivity.stationItems.get(track).imagePath))
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, MainActivity.stationItems.get(track).title)
                            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1);
                    MediaDescriptionCompat description = metadataBuilder.build().getDescription();
                    queue.add(new MediaSessionCompat.QueueItem(null, description, description.hashCode()));

                }
            } else {
                // -2 publishes STATE_PLAYING without touching the queue, the selection or the
                // player's media.
                if (index == -2) {
                    MusicPlayer player = (MusicPlayer) playback;
                    Objects.requireNonNull(player);
                    Log.d("STRM", "hi in MPA");
                    player.updateState(PlaybackStateCompat.STATE_PLAYING);
                    return;
                }
                // Any other value, including a negative one not handled above, is stored as the
                // index. An index below 0 makes onPrepare return without loading, and an index at
                // or past the queue size makes queue.get throw there.
                queueIndex = index;
                // onPrepare must run here because onPlay only prepares when currentMetadata is
                // null, and it may still hold the previous item.
                onPrepare();
                onPlay();
                return;
            }
            // Reached only by the three rebuild branches; -2 and index selection return before
            // this point.
            mediaSession.mImpl.setQueue(queue);
        }

        @Override
        public void onPrepare() {
            // Returns when there is no selection or the queue is empty.
            if (queueIndex < 0 || queue.isEmpty()) return;

            // The media id of the selected item decides which metadata kind MediaLibrary builds.
            String mediaId = queue.get(queueIndex).mDescription.mMediaId;

            // Ids are checked in order: exactly "99" maps to 99, then ids containing 99991, 99992
            // or 99997, and everything else maps to 100. For example, "999973" from a track
            // rebuild maps to 99997.
            MediaMetadataCompat metadata = MediaLibrary.getMetadata((mediaId.equals("99") ?
                    99 : (mediaId.contains("99991") ? 99991 : mediaId.contains("99992") ? 99992 : mediaId.contains("99997") ? 99997 : 100)), mediaId);
            currentMetadata = metadata;
            // Publishing the metadata lets session controllers and the notification show the newly
            // selected item.
            mediaSession.mImpl.setMetadata(metadata);
            // The session becomes active on the first prepare after creation or after onStop
            // deactivated it.
            if (!mediaSession.mImpl.isActive())
                mediaSession.setActive(true);
        }

        public final String buildArtUri(String drawableName) {
            return "android.resource://in.solravel.allpunjabiradio/drawable/" + drawableName;
        }

    }

    /**
     * Passed to MusicPlayer in onCreate; the service field gives player-side code a reference back
     * to this service instance.
     */
    public class MediaListener extends PlayerBase {
        public final MusicService service = MusicService.this;
        /**
         * One state builder is created per listener, and it keeps a reference back to that
         * listener.
         */
        public final MediaSessionStateBuilder mStateBuilder = new MediaSessionStateBuilder();

        public class MediaSessionStateBuilder {
            public final MediaListener listener = MediaListener.this;
        }
    }
}
