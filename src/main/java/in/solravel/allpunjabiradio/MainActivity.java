/*
 * Runs the main screen of a radio player: a list of stations, downloaded episode lists or local
 * recordings, plus a play/pause button and a side drawer. Playback goes through a media browser
 * connection to MusicService. To play a row, the code sends two skipToQueueItem calls: first a
 * negative mode code (-1, -5 or -7), then the row position. Static fields hold the state that
 * other screens such as PlayerActivity read: current station, play and record flags, the list's id
 * array, the adapter and the database helper. onCreate wires up views and listeners, then InitTask
 * loads preferences, the station database, permission state and a remote config line on a worker
 * thread. InitTask reports back through progress codes that are handled on the main thread. The
 * listMode value decides how a tap is handled: 0 for stations, 1 and 2 for fetched episode lists,
 * 7 for recordings.
 */
package in.solravel.allpunjabiradio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import app.download.BillingListener;
import app.download.ClickDismissListener;
import app.download.DeleteSelectedListener;
import app.download.DialogCloseListener;
import app.download.DialogDismissListener;
import app.download.EqualizerController;
import app.download.IcyMetadata;
import app.download.InterstitialListener;
import app.download.ListItem;
import app.download.NoOpClickListener;
import app.download.PermissionRequestListener;
import app.download.RateLaterListener;
import app.download.RateNowListener;
import app.download.RatePart1Listener;
import app.download.ShareClickListener;
import app.download.ShareWhatsAppListener;
import app.download.SleepTimerDialog;
import app.download.core.Station;
import app.download.core.StationDatabase;
import app.download.core.StationItem;
import app.download.StationListAdapter;
import app.download.core.Track;
import app.download.core.UpdateTask;
import app.media.MediaBrowserClient;
import app.media.MediaLibrary;
import app.media.player.MusicPlayer;

import in.solravel.allpunjabiradio.service.MusicService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the drawer's item listener and as the billing client's purchase listener, so both
 * callbacks land on this activity.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener {
    static {
        // Loads the native library in the static initializer, before any instance exists. Every
        // native method declared further down, such as getDir and getKnamaFullUrl, needs the
        // library loaded before it is called.
        System.loadLibrary("native-lib");
    }
    public DrawerLayout drawerLayout;
    /**
     * Output file of the recording in progress. startRecording opens it when recording starts and
     * closes it when recording stops.
     */
    public static FileOutputStream outputStream;
    /**
     * Mirror of the last playback state reported by MediaCallback. Only STATE_PLAYING makes it
     * true. The play/pause click and startRecording both branch on it.
     */
    public static boolean isPlaying =false;
    /**
     * Station the UI treats as current. onCreate sets a built-in default with id "99" when it is
     * null. Ids containing "9999" are never recorded, and that covers every fetched episode id.
     */
    public static Station currentStation;
    /**
     * Folder for recordings, assigned only once storage permission is known to be held.
     * startRecording and scanRecordings read it directly.
     */
    public static File musicDir;
    /**
     * optionsMenu is captured in onCreateOptionsMenu; the long-click handler shows or hides its
     * send and delete items.
     */
    public static Menu optionsMenu, navMenu;
    public static String appName;
    /**
     * Set to the activity itself in onCreate, so dialogs, toasts and preference lookups built from
     * it are tied to this activity.
     */
    public static Context appContext;
    public static EqualizerController equalizerHelper = null;
    /**
     * Filter word taken from field 9 of the remote config line. KnamaListTask compares it against
     * each lower-cased episode line.
     */
    public static String filterText="";
    public static Handler handler=new Handler();
    /**
     * Selects the meaning of list rows and taps: 0 stations, 1 episode list from KnamaListTask, 2
     * episode list from ViaKahaniTask, 7 recordings.
     */
    public static int listMode=0;
    /**
     * Filled by the two episode tasks. Ids are "99991" or "99992" followed by the row counter, so
     * they parse as ints and contain "9999".
     */
    public static ArrayList<Track> episodes = new ArrayList<>(1);
    public static long sleepTimerStartMillis=0,sleepTimerMillis=0;
    /**
     * Starting values only; each popup method overwrites them from the display metrics before
     * sizing its window.
     */
    public static int screenWidth=400, screenHeight=800;
    /**
     * Text shown when showMessage is called with code 99. The equalizer setup stores an exception
     * message here before calling it.
     */
    public static String errorMessage ="";
    /**
     * Created lazily in InitTask. Each list refresh clears stationIds and stationItems, calls
     * search, and notifies the adapter both before and after.
     */
    public static StationDatabase dbHelper = null;
    /**
     * isRecording is toggled only by startRecording. hasStoragePermission is set by InitTask and
     * by the permission result callback.
     */
    public static boolean isRecording=false, hasStoragePermission = false;
    public static View popupView = null;

    /**
     * Only meaningful in listMode 7. While true, a tap flips a recording's selected flag instead
     * of playing it.
     */
    public static boolean selectionMode=false;
    public static ArrayList<StationItem> stationItems =  new ArrayList<StationItem>(1) ;
    /**
     * Recording rows built by scanRecordings. The delete and send actions walk this list and act
     * on every item whose selected flag is set.
     */
    public static ArrayList<ListItem> trackList =  new ArrayList<ListItem>(1) ;
    public NavigationView navView;
    public String languageCode;

    /**
     * Source of the stream title used to name recordings. It is created once and survives activity
     * recreation; onMediaChanged replaces it.
     */
    public static IcyMetadata icyMetadata = null;
    /**
     * True between onStart and onStop.
     */
    public static boolean isActive = false;
    public static SettingsActivity.Settings settings = new SettingsActivity.Settings();
    /**
     * Station category passed to dbHelper.search. It is loaded from preference "M_GEN", and any
     * value above 6 is reset to 1.
     */
    public static int genre=1;
    /**
     * Last created activity, kept statically so other classes and the billing builder can reach
     * it.
     */
    public static MainActivity instance = null;
    public static ImageButton playPauseButton =null;

    public TextView mainTitleView,titleView;
    public ImageView albumArtView;
    public static StationListAdapter listAdapter =null;
    public MediaBrowserClient mediaConnection;
    /**
     * Backing list of the adapter. Depending on listMode it holds row positions, parsed episode
     * ids or recording file indices.
     */
    public static ArrayList<Integer> stationIds = new ArrayList<Integer>(1);
    /**
     * Time in milliseconds of the last ad attempt. An interstitial is considered only when more
     * than 600000 ms (ten minutes) have passed.
     */
    public static long lastAdTime=0;
    public InterstitialAd interstitialAd;
    /**
     * Starts true. InitTask clears it when the "ISPRO" preference is below 2, and a completed
     * purchase sets it back.
     */
    public boolean isPro = true;
    /**
     * Both are overwritten by fields 3 and 2 of the remote config line. A remote mode of "Z" sets
     * showZ.
     */
    public String rateKey ="XXXXXX",remoteMode ="N";
    public BillingClient billingClient;
    /**
     * Set when field 5 of the remote config line is "P". It combines with the date check to show
     * the promo popup in place of playback.
     */
    public boolean promoEnabled = false;
    /**
     * Only ever cleared in onResume.
     */
    public boolean pendingReturn=false;
    /**
     * Both are in yyMMdd form once InitTask runs. savedDate comes from preference "D01", and a
     * mismatch with todayDate marks a new day.
     */
    public String todayDate ="XXXXXX", savedDate ="xxxx";
    /**
     * Copy of preference "DYCNT". It is incremented each time remote field 4 differs from the
     * stored "OCNT" value.
     */
    public int dayCounter = 0;
    /**
     * Set by InitTask on a new day when preference "AskForRate" is still "Y". The next station tap
     * clears it after showing the rating popup.
     */
    public boolean askForRate = false;
    /**
     * Shared by the help, promo, rating and message popups. Each new popup replaces the reference,
     * so dismiss handlers close the latest one.
     */
    public PopupWindow popupWindow = null;
    public PopupWindow secondPopupWindow = null;
    /**
     * Set by scanRecordings when more than 100 recordings exist; StorageCheckTask then shows an
     * alert.
     */
    public boolean trackListTruncated = false;

    /**
     * Back first closes an open drawer. Otherwise it runs the app's back handler and disconnects
     * from the media service.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START))  {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            BackPressHandler.handle();
            mediaConnection.disconnect();
        }
    }

    /**
     * Stops any recording (startRecording toggles, so calling it while recording closes the file),
     * then pauses playback.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording) startRecording();
            mediaConnection.getTransportControls().pause();
        }
    };

    /**
     * Each list entry rebuilds the list: clear ids and items, notify so the old rows vanish,
     * search, then notify again. Other entries open dialogs, tasks or screens.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A color of 0 is fully transparent, so the drawer background is cleared on every
        // selection.
        int backColor=0;

        int id = item.getItemId();
        navView.setBackgroundColor(backColor);
        Intent intent;

        // Home searches category 0 but, unlike nav_0, leaves the stored genre value unchanged.
        if (id == R.id.nav_home) {
            stationIds.clear();
            stationItems.clear();
            listAdapter.notifyDataSetChanged();
            dbHelper.search("",0);
            listAdapter.notifyDataSetChanged();
            setTitle(R.string.app_name);
        } else if (id == R.id.nav_0) {
            stationIds.clear();
            stationItems.clear();
            listAdapter.notifyDataSetChanged();
            dbHelper.search("",0);
            listAdapter.notifyDataSetChanged();
            setTitle(R.string.title_activity_main);
            genre=0;
        } else if (id == R.id.nav_2) {
            stationIds.clear();
            stationItems.clear();
            listAdapter.notifyDataSetChanged();
            dbHelper.search("",2);
            listAdapter.notifyDataSetChanged();
            setTitle(R.string.title_activity_main);
            genre=2;
        } else if (id == R.id.nav_4) {
            BackPressHandler.handle();
        } else if (id == R.id.nav_5) {
            shareApp();
        }  else if (id == R.id.nav_205) {
            new SleepTimerDialog(appContext).showSleepTimerDialog();
        } else if (id == R.id.nav_1) {
            // RefreshListTask saves category 1 to preference "M_GEN" and reloads the station list
            // in mode 0.
            new RefreshListTask(1).execute();
        } else if (id == R.id.nav_3) {
            // The two episode tasks fetch their lists on a worker thread and switch listMode to 1
            // or 2 when done.
            new KnamaListTask().execute();
        } else if (id == R.id.nav_201) {
            new ViaKahaniTask().execute();
        } else if (id == R.id.nav_202) {
            // Checks permission and recording state, then scans the recordings folder and switches
            // to listMode 7.
            new StorageCheckTask().execute();
        } else if (id == R.id.nav_206) {
            intent = new Intent( appContext,UserGuide.class);
            startActivity(intent);
        }

        // Runs after the back handler so the title reset applies even though nav_4 shares the back
        // logic.
        if (id==R.id.nav_4){
            setTitle(R.string.app_name);
        }
        item.setChecked(true);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Counts down on station taps. InitTask sets it to 8 on a first run or a demo day and to 0 on
     * a later day; when it reaches 5 the drawer is opened.
     */
    public int stepCounter=-1;

    /**
     * Shared click handler for layout views. The equalizer and play/pause ids are handled
     * directly, and any other view opens the player screen.
     */
    public void onClickView(View view) {

        if (view==null) return;
            switch (view.getId()) {
                case R.id.imgEqu:
                    // Created here if InitTask has not made one yet.
                    if (equalizerHelper == null)
                        equalizerHelper = new EqualizerController(appContext);
                    try {
                        try {
                            // Attaches a new Equalizer at priority 5 to the player's current audio
                            // session. A failure is swallowed, so the dialog still opens with
                            // whatever equalizer it held before.
                            equalizerHelper.equalizer = new Equalizer(5, MusicPlayer.audioSessionId);
                        } catch (Exception e) { }
                        Log.d("EQL", " Audio ID : " + MusicPlayer.audioSessionId);
                    } catch (Exception e) {
                        errorMessage = e.getMessage();
                        showMessage(99);
                    }
                    equalizerHelper.showDialog();
                    break;
                case R.id.play_pause:
                    // Decides between pause and play from the isPlaying mirror, not from a fresh
                    // query of the service.
                    if (isPlaying)
                        mediaConnection.getTransportControls().pause();
                    else
                        mediaConnection.getTransportControls().play();
                    break;

                default:
                    // For users who are not pro and after more than 600000 ms since lastAdTime, a
                    // ready ad is shown and the break skips openPlayer.
                    long t = new Date().getTime();
                    if (!isPro && t - lastAdTime > 600000) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                            interstitialAd.show();
                            break;
                        }
                        // Backdates lastAdTime by 600000 - 35000 = 565000 ms. The gap then exceeds
                        // 600000 ms after 35 s, so the loaded ad can be shown on a click about 35
                        // seconds later.
                        lastAdTime = t-(600000-35000);
                        interstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialListener(this));
                        interstitialAd.loadAd();
                    }
                    // Reached when no ad was shown, including the click that started an ad load.
                    openPlayer();
                    break;
            }
    }

    /**
     * Set when remote mode is "Z"; InitTask then starts MessagePopupTask through progress code 5.
     */
    public boolean showZ = false;

    /**
     * Builds the UI, attaches list listeners and the media connection, then starts InitTask.
     * Static state such as the current station and stream metadata is only created when still
     * null, so it survives recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply to the window being created.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        appContext= this;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        instance = this;
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navMenu = navView.getMenu();
        navView.setNavigationItemSelectedListener(this);
        mainTitleView=findViewById(R.id.tvTitle1); titleView=findViewById(R.id.tvSubTitle1);
        albumArtView=findViewById(R.id.rl);
        // The adapter wraps the static stationIds list, so tasks that change the list only need to
        // call notifyDataSetChanged.
        listAdapter=new StationListAdapter(this,stationIds);
        ListView lv = findViewById(R.id.list);
        lv.setAdapter(listAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Mode 0 plays a station row with code -1, modes 1 and 2 play an episode via
                // playStation with code -5, and mode 7 toggles selection or plays a recording with
                // code -7.
                switch (listMode) {
                    case 0:
                        if (!isPro) {
                            long elapsed = new Date().getTime() - lastAdTime;
                        }
                        // Switching stations is blocked while recording; message 2 asks the user
                        // to stop first.
                        if (isRecording) {
                            showMessage(2);
                            break;
                        }
                        else {
                            // Decrements only while positive, so it stops at 0. Starting from 8,
                            // the third tap reaches 5 and opens the drawer, and playback still
                            // proceeds on that tap.
                            if (stepCounter>0) stepCounter--;
                            Log.d("CNT"," " + stepCounter);
                            if (stepCounter == 5) {
                                drawerLayout.openDrawer(Gravity.START);
                            }
                            else if (askForRate) {

                                // Rating popup sized 300 by 400 dp converted to pixels with
                                // rounding. At density 2.0 that is (int)(600.5) by (int)(800.5),
                                // giving 600 by 800 px.
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View popupView = inflater.inflate(R.layout.rate_us, null);
                                float d = appContext.getResources().getDisplayMetrics().density;
                                int width = (int) (300*d + 0.5f);
                                int height = (int) (400*d + 0.5f);
                                boolean focusable = true;
                                popupWindow = new PopupWindow(popupView, width, height, focusable);
                                Button btnClose = popupView.findViewById(R.id.btnRateNow);
                                btnClose.setOnClickListener(new ShareClickListener(MainActivity.this));
                                btnClose = popupView.findViewById(R.id.btnNoThanks);
                                btnClose.setOnClickListener(new RateLaterListener(MainActivity.this));
                                // Clears the flag in memory and stores "AskForRate" as "N", so the
                                // popup appears only once across launches.
                                askForRate =false;
                                SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                                SharedPreferences.Editor editor = app_preferences.edit();
                                editor.putString("AskForRate", "N");
                                editor.commit();
                                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                            }

                            // Every station tap ends here, even when the drawer or the rating
                            // popup was just opened.
                            mediaConnection.getTransportControls().skipToQueueItem(-1);
                            mediaConnection.getTransportControls().skipToQueueItem(i);
                            break;
                        }

                    case 2:
                        // Cases 1 and 2 match: on a day that differs from savedDate, for users who
                        // are not pro and with promo enabled, the promo popup replaces playback.
                        if (promoEnabled && !isPro) {
                            if (!todayDate.equals(savedDate)) {
                                showPromoPopup();
                                break;
                            }
                        }
                        playStation(MainActivity.this,i);
                        break;

                    case 1:
                        if (promoEnabled && !isPro) {
                            if (!todayDate.equals(savedDate)) {
                                showPromoPopup();
                                break;
                            }
                        }
                        playStation( MainActivity.this,i);
                        break;
                    case 7:
                        // In selection mode a tap flips the row's flag. Otherwise the recording is
                        // played with mode code -7.
                        if (selectionMode) {
                            trackList.get(i).selected =
                                    trackList.get(i).selected ?false:true;
                            listAdapter.notifyDataSetChanged();
                        }
                        else {
                            mediaConnection.getTransportControls().skipToQueueItem(-7);
                            mediaConnection.getTransportControls().skipToQueueItem(i);
                        }
                        break;
                }
            }
        });

        // Only in listMode 7: entering selection mode marks the pressed row and shows send and
        // delete; leaving hides them but keeps existing flags. Returning true consumes the press
        // so the click listener does not also fire.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listMode==7) {
                    if (selectionMode) {
                        selectionMode = false;
                        optionsMenu.findItem(R.id.action_send).setVisible(false);
                        optionsMenu.findItem(R.id.action_del).setVisible(false);
                    } else {
                        selectionMode = true;
                        optionsMenu.findItem(R.id.action_send).setVisible(true);
                        optionsMenu.findItem(R.id.action_del).setVisible(true);
                        trackList.get(i).selected = true;
                    }
                    listAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        // A fresh process starts on the built-in default station. The id "99" does not contain
        // "9999", so this station can be recorded.
        if (currentStation==null)
            currentStation =new Station(
                 "99",R.drawable.p102, getString(R.string.default_station_desc),
                    " " ,getString(R.string.default_station_url),96,"Y","E",0,0,false,0
            );
        appName ="pbRadio";
        instance = this;

        playPauseButton = findViewById(R.id.play_pause);
        // MediaCallback is registered before any state is read. If a controller already exists,
        // its current metadata and state are pushed through the callback so the views match at
        // once.
        mediaConnection = new MediaBrowserConnection(this);
        MediaCallback mediaCallback = new MediaCallback();
        mediaConnection.callbacks.add(mediaCallback);
        if (mediaConnection.controller !=null) {
            MediaMetadataCompat metadata = mediaConnection.controller.getMetadata();
            if (metadata !=null) {
                mediaCallback.onMetadataChanged(metadata);
            }
            PlaybackStateCompat state = mediaConnection.controller.getPlaybackState();
            if (state != null) {
                mediaCallback.onPlaybackStateChanged(state);
            }
        }
        // Kept across activity recreation because it is only created when null.
        if (icyMetadata==null)
            icyMetadata = new IcyMetadata();
        // The ad SDK is initialized before any interstitial is created in onClickView.
        AudienceNetworkAds.initialize(this);
        // Uses the thread pool executor so startup work does not queue behind other tasks started
        // with execute(), which share one serial thread.
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Full-screen help popup sized from the current display metrics. The transparent background
     * drawable together with outside touch lets a tap outside dismiss it.
     */
    public void showHelpTips() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.helptips, null);
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        screenWidth =  dm.widthPixels;
        screenHeight=  dm.heightPixels;
        popupWindow = new PopupWindow(popupView, screenWidth, screenHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        Button btnClose = popupView.findViewById(R.id.btnPopWinClose);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Square promo popup whose width and height are both screenWidth - 50 px, so 1080 px gives
     * 1030 by 1030. The OK button dismisses it and opens the MoreApps link string.
     */
    public void showPromoPopup() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_win_flag2, null);
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        screenWidth =  dm.widthPixels;
        ImageButton btnPopWinClose = popupView.findViewById(R.id.btnPopWinClose);
        Button btnOK = popupView.findViewById(R.id.btnOKGo);
        TextView  txt = popupView.findViewById(R.id.TxtpopWin1);
        btnPopWinClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MoreApps)));
                startActivity(intent);
            }
        });
        btnOK.setText("Go    Digital Paunjabi Radio");
        txt.setText(Html.fromHtml("\u0a07\u0a39 \u0a15\u0a70\u0a1f\u0a47\u0a02\u0a1f\u0a38 \u0a38\u0a3f\u0a30\u0a2b <h2> \u0a21\u0a3f\u0a1c\u0a3f\u0a1f\u0a32 \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a30\u0a47\u0a21\u0a40\u0a13</h2> \u0a10\u0a71\u0a2a \u0a24\u0a47 \u0a09\u0a2a\u0a32\u0a2c\u0a26 \u0a39\u0a28")
        );
        // Replaces the shared popupWindow reference, which the close and OK listeners above
        // dismiss.
        popupWindow = new PopupWindow(popupView, screenWidth-50, screenWidth-50, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }



    /**
     * Media controller callbacks that keep this screen, and PlayerActivity when it is open, in
     * step with the service's playback state and metadata.
     */
    public class MediaCallback extends MediaControllerCompat.Callback {

        @Override public void onPlaybackStateChanged(PlaybackStateCompat state) {

            // Any state other than STATE_PLAYING, including null, counts as not playing.
            boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            isPlaying = playing;
            playPauseButton.setImageResource(isPlaying ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
            listAdapter.notifyDataSetChanged();
            titleView.setText(currentStation.description);
            try {
                // Whenever a positive audio session id exists, the equalizer is rebuilt on it and
                // the stored settings are reapplied. Every failure is swallowed, including a
                // missing equalizerHelper.
                if (MusicPlayer.audioSessionId>0) {
                    try {
                        equalizerHelper.equalizer = new Equalizer(5, MusicPlayer.audioSessionId);
                    } catch (Exception e) { }
                    equalizerHelper.applyToEqualizer();
                }
            } catch (Exception e) { ; }
            Log.d("STS","State Changed to " + isPlaying);
            // Mirrors the button, subtitle and player view onto the open player screen. Errors
            // there are ignored so this screen still updates.
            if (PlayerActivity.instance !=null) {
                try {
                    if (isPlaying) {
                        PlayerActivity.instance.playPauseButton.setImageResource(R.drawable.exo_controls_pause);
                        PlayerActivity.instance.subtitleView.setText(currentStation.description);
                        PlayerActivity.instance.playerView.setPlayer(MusicPlayer.instance.player);
                    } else
                        PlayerActivity.instance.playPauseButton.setImageResource(R.drawable.exo_controls_play);
                } catch (Exception e) { }
            }
        }

        @Override public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

        }

        /**
         * Uses the title and artist fields for the two text views. The media id is the key for
         * album art, which is also copied to PlayerActivity when present.
         */
        @Override public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) return ;
            mainTitleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            titleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            albumArtView.setImageBitmap(MediaLibrary.getAlbumArt(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
            if (PlayerActivity.instance !=null) try {
                PlayerActivity.instance.albumArtView.setImageBitmap(MediaLibrary.getAlbumArt(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
                PlayerActivity.instance.titleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                PlayerActivity.instance.subtitleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            } catch (Exception e) { ; }
        }

        @Override public void onSessionDestroyed() {

        }
    }

    /**
     * Connection to MusicService built on MediaBrowserClient. onControllerReady is left empty.
     */
    public class MediaBrowserConnection extends MediaBrowserClient {
        public MediaBrowserConnection(Context context) {
            super(context,MusicService.class);
        }

        @Override public void onControllerReady(MediaControllerCompat controller) {
        }

        /**
         * Adds every loaded child to the controller's queue, in order, and then prepares playback.
         * A missing controller is an error here.
         */
        @Override public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            MediaControllerCompat mediaController = controller;
            if (mediaController == null) throw new IllegalStateException("MediaController is null!");

            for (MediaBrowserCompat.MediaItem item : children) {
                mediaController.addQueueItem(item.getDescription());
            }

            mediaController.getTransportControls().prepare();
        }
    }

    /**
     * Plays a row from an episode list: mode code -5 first, then the list position.
     */
    public static void playStation(MainActivity instance,int id) {
        instance.mediaConnection.getTransportControls().skipToQueueItem(-5);
        instance.mediaConnection.getTransportControls().skipToQueueItem(id);
    }

    /**
     * Keeps a static reference to the menu so the recordings selection code can toggle its items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
            SearchView sv =(SearchView) ((menu.findItem(R.id.action_search)).getActionView());
            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Submitting does nothing beyond consuming the event; filtering happens as the
                // text changes.
                @Override
                public boolean onQueryTextSubmit(String s) {

                    return true;
                }
                // Filters only in listMode 0. Under two trimmed characters the whole current genre
                // list is restored; otherwise the search runs with category -1. For example, "a"
                // restores the list, and "ab " searches "ab".
                @Override
                public boolean onQueryTextChange(String s) {
                  if (listMode==0)  {
                        stationIds.clear();
                        stationItems.clear();
                        listAdapter.notifyDataSetChanged();
                        if (s.trim().length() < 2) dbHelper.search("", genre);
                        else
                            dbHelper.search(s.trim(), -1);
                        listAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
            });

        return true;
    }

    /**
     * Settings, tips, guide, sleep timer and share open screens or dialogs. Delete and send act on
     * the recordings marked selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(appContext,SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.action_tips) {
            showHelpTips();
        }
        else if (id == R.id.action_rec_guide) {
            Intent intent = new Intent(appContext,UserGuide.class);
            startActivity(intent);

        }
      else if (id == R.id.action_del) {
            // Counts selected recordings first. With none selected, only a single OK button is
            // offered.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            int count=0;
            for (int i = 0; i< trackList.size(); i++) {
                if (trackList.get(i).selected) count++;
            }
            if (count>0) {
                builder.setMessage("Are you sure to delete?");
                builder.setPositiveButton("YES", new DeleteSelectedListener(this));
                builder.setNegativeButton("NO", new DialogDismissListener(this));
            }
            else {
                builder.setMessage("No File Selected");
                builder.setPositiveButton("OK", new DialogCloseListener(this));
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        else if (id == R.id.action_sleeptimer) {
             new SleepTimerDialog(appContext).showSleepTimerDialog();
        }
        else if (id == R.id.action_share) {
            shareApp();
        }

        else if (id == R.id.action_send) {
            // Builds a content URI for each selected file through the app's FileProvider authority
            // and sends them all as audio/mpeg. FLAG_GRANT_READ_URI_PERMISSION lets the chosen app
            // read them. With nothing selected, nothing happens.
            int count=0;
            for (int i=0; i< trackList.size(); i++) {
                if (trackList.get(i).selected) count++;
            }
            if (count>0) {

                ArrayList<Uri> uris = new ArrayList<>();
                Intent intent;
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                for (int i = 0; i < trackList.size(); i++) {
                    if (trackList.get(i).selected) {
                        File file = new File(musicDir, trackList.get(i).fileName);
                        Uri contentUri = FileProvider.getUriForFile(appContext, getString(R.string.file_provider_authority), file);
                        uris.add(contentUri);
                    } }

                intent .setType("audio/mpeg");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(intent, "Share via"));
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Alert with a single confirm button whose listener does nothing, so pressing it only closes
     * the dialog.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Important");
        builder.setMessage(message);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d("PRM","permission closed code " + requestCode);
        // Only request code 8977 is handled; a cancelled request gives empty arrays and falls
        // through to return.
        switch (requestCode) {
            case 8977: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the recordings folder is created. Unless the current station id
                    // contains "99999", recording starts and the player opens. The sleeps block
                    // the main thread for 200 ms and 500 ms.
                    hasStoragePermission = true;
                    musicDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.AppDir));
                    if (!musicDir.exists()) musicDir.mkdir();
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) { ; }
                    if (!currentStation.id.contains("99999")) {
                        startRecording();
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                            openPlayer();
                    }
                }
                return;
            }
        }
    }

    /**
     * Disconnects from the media service when the activity is destroyed; onBackPressed also
     * disconnects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaConnection.disconnect();
        }

    /**
     * Turns ';' into '-', collapses runs of spaces, drops the characters listed below and cuts the
     * result to 100 characters. Dropped characters do not update last, so "a ? b" becomes "a b"
     * and "x;y" becomes "x-y".
     */
    public static String sanitizeFileName(String s) {
        String cleaned="";
        int len = s.length();
        // Starts as 90 ('Z'), which is not a space, so a leading space is kept.
        char last=90;
        char c;
        for (int i=0;i<len;i++) {
            c =s.charAt(i);
            switch (c) {
                case ';': cleaned=cleaned+"-"; continue;
                case ' ':if (last ==' ') continue;
                    else break;
                case '\"':
                case '*':
                case '\\':
                case '/':
                case '%':
                case '?':
                case '#':
                case '|':
                case '+':
                case ':':
                case '<':
                case '>':
                    continue;
            }
            cleaned=cleaned+c;
            last=c;
        }
        if (cleaned.length()>100) cleaned=cleaned.substring(0,100);
        return cleaned;
    }

    /**
     * Maps a message code to toast text. Code 99 shows errorMessage, and unknown codes show "Msg
     * Code: " plus the number. The toast is centered, 200 px below the middle.
     */
    public void showMessage(int code) {
        String message="";
        switch (code) {
            case 15:
                message="Updating Station List..."; break;
            case 1:
                message="Not connected to Internet"; break;
            case 3:
                message="Please Start Playing before recording"; break;
            case 33:
            case 35:
                message="Fetching..."; break;
            case 2:
                message="Please stop recording first"; break;
            case 4:
                message="Radio Station List Updated"; break;
            case 25:
                message="No strorage read permission or no recording found"; break;
            case 20:
                message="Equalizer Not Supported below Android 4.2 "; break;

            case 9:
                message="Unable to fetch station list"; break;
            case 10:
                message="Please stop and Play again"; break;
            case 22:
                message="Station List Updated"; break;
            case 23:
                message="Unable to Connect Server. Please try later"; break;
            case 24:
                message="Fetching Recordings..."; break;
            case 99:
                message=errorMessage;
                break;
            default:
                message="Msg Code: " +code;
        }

        Toast toast = Toast.makeText(appContext,  message,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,200);
        toast.show();
    }

    /**
     * Toggles recording. Without permission it asks for it; for ids containing "9999" it does
     * nothing; when not playing it shows message 3. Otherwise it opens a new file or closes the
     * open one, then refreshes the player screen's record button.
     */
    public void startRecording() {
        if (!hasStoragePermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("Permissions Required");
            builder.setMessage("Storage permissions (Media and Files) are required to save MP3 files. Grant now?");
            builder.setPositiveButton("Yes", new PermissionRequestListener());
            builder.setNegativeButton("No", new NoOpClickListener());
            builder.show();
            return;
        }
        // Episode ids begin with "99991" or "99992", so episodes are never recorded.
        if (currentStation.id.contains("9999")) return;
        if (!isPlaying) {
            showMessage(3);
            return;
        }
        if (!isRecording) {
            // Only creates the last folder level; if that fails, a snackbar names the path and
            // recording does not start.
            if (!musicDir.exists()) {
                if (!musicDir.mkdir()) {
                    Snackbar.make(findViewById(android.R.id.content), "Unable Write to :" + musicDir.getAbsolutePath(), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return;
                }
            }
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // The default name is the station name plus " yy-MM-dd HHmm". With preference
                // SAVETITLE on, a stream title longer than 2 characters is used instead. A
                // titleMode of 1, 2 or 3 forces the station name and time again.
                boolean saveTitle = preferences.getBoolean("SAVETITLE", true);
                SimpleDateFormat sdf = new SimpleDateFormat(" yy-MM-dd HHmm");
                String currentDateandTime = sdf.format(new Date());
                String title = currentStation.name + currentDateandTime;
                if (saveTitle)
                    if (icyMetadata.getStreamTitle().length()>2)
                        title = icyMetadata.getStreamTitle();
                if (currentStation.titleMode ==1)
                    title = currentStation.name + currentDateandTime;
                if (currentStation.titleMode ==2)
                    title = currentStation.name + currentDateandTime;
                  if (currentStation.titleMode ==3)
                    title = currentStation.name + currentDateandTime;

                  // The cleaned name gets ".mp3" appended and is opened for writing, replacing any
                  // file with the same name. isRecording is set only after the open succeeds.
                  title=sanitizeFileName(title);
                File file = new File(musicDir, title + ".mp3");
                outputStream = new FileOutputStream(file);
                isRecording = true;
            } catch (Exception e) {
                Toast.makeText(appContext, "Insufficient storage or Invalid Song Title : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // The flag is cleared before the stream is closed, with a 100 ms pause on each side of
            // close. Errors while closing are ignored.
            isRecording = false;
              try {
                Thread.sleep(100);
                outputStream.close();
                Thread.sleep(100);
            }
            catch (Exception e) {}
        }
        // PlayerActivity may not exist; any failure updating its button is ignored.
        try {
            if (PlayerActivity.instance !=null) PlayerActivity.instance.updateRecordButton();
        } catch (Exception e) {}
    }

    /**
     * Shares a plain-text message made of the share subject, a line break and the share link,
     * through a chooser.
     */
    public void shareApp() {
        Intent intent;
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_subject)+ ": \r\n"
              + getString(R.string.Share_link));
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the player screen without a transition animation. FLAG_ACTIVITY_NEW_TASK is needed
     * because the intent is built from a context field.
     */
    public void openPlayer() {
        Intent intent = new Intent(appContext, PlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Deletes audio files under 1024 bytes, lists the folder again and sorts it newest first. Only
     * the first 100 are kept, and each file over 200 bytes gets its index in stationIds and a row
     * in trackList. It always returns true.
     */
    public boolean scanRecordings() {
        File files[] = musicDir.listFiles(new AudioFileFilter());

        for (File f : files) {
            if (f.length()<1024)
                try {
                    f.delete();
                } catch (Exception ex) {; }
        }
        files = musicDir.listFiles(new AudioFileFilter());
        // Compares o2 to o1, so larger lastModified values, the newer files, come first.
        Arrays.sort(files, new Comparator(){
            public int compare(Object o1, Object o2) {

                return ((Long) ((File)o2).lastModified())
                        .compareTo(((File)o1).lastModified());

            }});

        int fileCount = files.length;
        trackListTruncated =false;
        if (fileCount>100) {
            trackListTruncated=true;
            fileCount=100;
        }

        for (int i=0;i<fileCount;i++) {
            if (files[i].length()>200) {

                stationIds.add(i);
                Date lastModDate = new Date(files[i].lastModified());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                String modified = sdf.format(lastModDate);
                trackList.add(new ListItem(files[i].getName(),modified," "));
            }
        }

        return true;
    }

    /**
     * Reads the duration in ms, stores it as whole seconds and formats it as h:mm:ss. For example,
     * 3725000 ms gives 3725 s, which is 1 h 2 min 5 s, shown as "01:02:05". On any failure the
     * text stays "00:00:00" and durationSeconds keeps its old value.
     */
    public void loadTrackDuration(String trackPath,int index) {


        String timeString="00:00:00";
        try {
            Uri trackUri = Uri.parse(trackPath);
            int timeInMillisec=0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, trackUri);

            timeInMillisec = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) );
            retriever.release();
            timeInMillisec = timeInMillisec/1000;
            trackList.get(index).durationSeconds=timeInMillisec;
            int totalSeconds = timeInMillisec;
            int seconds =totalSeconds%60;
            totalSeconds = (totalSeconds-seconds)/60;
            int minutes =totalSeconds%60;
            int hours =(totalSeconds-minutes)/60;
            // Only hours below 10 are zero-padded; minutes and seconds are padded below 10 in the
            // line after.
            timeString = (hours<10)?"0":"";
            timeString = timeString + hours + ((minutes<10)?":0":":")+
                    minutes +  ((seconds<10)?":0":":")+ seconds ;
        } catch (Exception e) {
        }
         trackList.get(index).duration=timeString;
    }

    /**
     * Implemented in the native library loaded above. getDir(0) serves as the prefix for the
     * remote config, image and message file addresses.
     */
    public native String getDir(int i);
    public native int s1();
    public native int s2();
    public native int  f3();
    public native String getKnamaBaseUrl();
    public native String getKnamaFullUrl();
    public native String getViaKahani();
    public native String geturl(String s);

    /**
     * Startup work on a worker thread. It reads preferences and dates, makes sure the station
     * database holds rows, checks storage permission and reads the remote config line. UI work is
     * sent through progress codes 3, 4, 5, 7, 9 and 15.
     */
    public class InitTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params){

            try {
                // Progress code 0 has no case in onProgressUpdate, so it changes nothing on
                // screen.
                Thread.sleep(400) ;
                publishProgress(0);
                appContext.getCacheDir();
                if(equalizerHelper == null) equalizerHelper = new EqualizerController(appContext);
                // On a fresh process lastAdTime is set 550000 ms back, so the first ad becomes
                // eligible 600000 - 550000 = 50000 ms (50 s) later.
                if (lastAdTime==0)
                    lastAdTime = new Date().getTime()-550000;
                SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                // "ISPRO" of 0 marks a first run and starts the step counter at 8. Any value below
                // 2 means not pro; a purchase stores 2.
                int f =app_preferences.getInt("ISPRO",0) ;
                if (f==0) stepCounter=8;
                if (f<2) isPro=false;
                genre=app_preferences.getInt("M_GEN",1);
                if (genre>6) genre = 1;

                settings.showPrevious = app_preferences.getBoolean("SHOWPREV", false);


                languageCode = app_preferences.getString("MYLANG_CODE","BB");
                // On first launch "D01" defaults to today, so the two dates match and a demo flag
                // still at "Y" gives stepCounter 8. On another day the counter is 0 and the rating
                // prompt may be queued.
                SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
                todayDate = format.format(new Date());
                savedDate =app_preferences.getString("D01",todayDate);
                if (savedDate.equals(todayDate)) {
                    if (app_preferences.getString("DemoMode","Y").equals("Y")) stepCounter=8;
                    SharedPreferences.Editor editor = app_preferences.edit();
                    editor.putString("D01",savedDate);
                    editor.putString("DemoMode","N");
                    editor.commit();
                }
                else {
                    stepCounter=0;
                    if (app_preferences.getString("AskForRate","Y").equals("Y"))
                     askForRate =true;
                }
                // A preloaded database counts as 5 stations. Otherwise rows in rs_tb are counted,
                // and fewer than 5 triggers a reload with arguments 2 and 1 after showing message
                // 15.
                if (dbHelper==null) dbHelper=new StationDatabase(appContext);
                int stationCount;
                if (dbHelper.preloaded) {
                    stationCount = 5;
                } else {
                    SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                    stationCount = 0;
                    try {
                        Cursor c = readableDatabase.rawQuery("select count(*) from rs_tb", null);
                        c.moveToFirst();
                        stationCount = c.getInt(0);
                        c.close();
                    } catch (Exception e1) { }
                }
                if (stationCount <5) {
                    publishProgress(15);
                    dbHelper.reload(appContext,2,1);
                }
                // Runtime storage permission is checked only above API 22; older versions are
                // treated as granted.
                if (Build.VERSION.SDK_INT > 22) {
                    if (appContext.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                        hasStoragePermission = false;
                    else hasStoragePermission = true;
                }
                else
                    hasStoragePermission = true;
                if (hasStoragePermission) {
                    musicDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.AppDir));
                    if (!musicDir.exists()) musicDir.mkdir();
                }

                // An empty list asks the main thread, through code 3, to run the category search.
                if (stationIds.size()<1)
                    publishProgress(3);
            }
            catch (Exception e) {
                // Any failure in the block above shows message 9, and the remote config step still
                // runs.
                publishProgress(9);;
            }
            boolean dblUpdated =false;
            try {

                // Reads one line from the remote config file with 5 s connect and read timeouts.
                // The line must be at least 10 characters long and split on '$' into at least 10
                // fields: 0 app version, 1 database version, 2 remote mode, 3 rate key, 4 daily
                // message flag, 5 promo flag, 9 filter text.
                String msgUrl =getDir(0) + "shdr.txt";
                int currentVersionCode = appContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                URL url = new URL(msgUrl);
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String line = reader.readLine();
                reader.close();
                if (line.length() >= 10) {
                    String parts[] =line.split("\\$");
                    if (parts.length>=10) {
                        int newVersionCode = Integer.parseInt(parts[0]);
                        int newDatabaseVersion = Integer.parseInt(parts[1]);
                        remoteMode = parts[2].trim();
                        rateKey = parts[3].trim();
                        String promo =parts[5].trim();
                        String dailyMsgOnOff =parts[4].trim();
                        filterText=parts[9].trim();
                        Log.d("TXT_FLTR",filterText);
                        if (promo.equals("P")) promoEnabled = true;

                        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                        dayCounter=app_preferences.getInt("DYCNT",0) ;
                        // A change in field 4 compared with stored "OCNT" saves the new value and
                        // increments "DYCNT". The counter is later passed to the database reload.
                        if (!dailyMsgOnOff.equals(app_preferences.getString("OCNT","1")) ) {
                            SharedPreferences.Editor editor = app_preferences.edit();
                            editor.putString("OCNT",dailyMsgOnOff);
                            editor.putInt("DYCNT",++dayCounter);
                            editor.commit();
                        }


                        if (remoteMode.equals("Z"))
                              showZ =true;
                        // A higher remote version code than the installed one starts UpdateTask.
                        if (newVersionCode > currentVersionCode) {
                            UpdateTask task = new UpdateTask();
                            task.execute();
                        }

                        StationDatabase dbh = dbHelper;
                        SQLiteDatabase db = dbh.getReadableDatabase();
                        int i=0;
                        try {
                            // Reads the stored list version from table gp. If the query fails it
                            // stays 0, so any positive remote version counts as newer.
                            String query = "select dblstver from gp";
                            Cursor c = db.rawQuery(query, null);
                            c.moveToFirst();
                            i = c.getInt(0);
                            c.close();
                        } catch (Exception e1) {
                        }

                        // The reload is skipped while stepCounter is positive, that is, on a
                        // first-run or demo day.
                        if (newDatabaseVersion > i && !(stepCounter>0) ) {
                            dbh.reload(appContext, newDatabaseVersion,dayCounter);
                            dblUpdated =true;
                            Log.d("RSDB", " old db :" + i + " new ver " + newDatabaseVersion);
                        }
                    }
                }
            }
            catch (Exception ex) {
                dblUpdated =false;
            }

            if (dblUpdated) {
                publishProgress(3);
                publishProgress(4);
            }
            if (showZ) {
                publishProgress(5);
            }
            // Code 7 is always published, so the billing connection starts on every launch
            // whatever happened before.
            publishProgress(7);
             return "OK";
        }


        @Override
        protected void onProgressUpdate( Integer... progress) {
            switch (progress[0]) {
                case 3:

                    stationIds.clear();
                    stationItems.clear();
                    listAdapter.notifyDataSetChanged();
                    dbHelper.search("", genre);
                    listAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    showMessage(4);
                    break;

                case 5:
                    new MessagePopupTask().execute();
                    break;

                case 7:
                    // Builds a 300 by 150 dp popup reading "Connecting..." without showing it
                    // here, then starts the billing connection with this activity as the purchase
                    // listener.
                    float d = appContext.getResources().getDisplayMetrics().density;
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    popupView = layoutInflater.inflate(R.layout.popwin1, null);
                    secondPopupWindow = new PopupWindow(popupView, (int)(300*d+0.5f), (int) (150*d+0.5f), true);
                    secondPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    secondPopupWindow.setOutsideTouchable(true);
                    ImageView btnPopWinClose = popupView.findViewById(R.id.btnPopWinClose);
                    TextView txt = popupView.findViewById(R.id.TxtpopWin1);
                    btnPopWinClose.setOnClickListener(new ClickDismissListener(MainActivity.this));
                    txt.setText("Connecting...");
                    billingClient = BillingClient.newBuilder(instance).setListener(MainActivity.this).build();
                    billingClient.startConnection(new BillingListener(MainActivity.this));
                    break;

                case 15:
                    showMessage(15);
                    break;
                case 9:
                    showMessage(9);
                    break;
                    default:
            }
        }
    }

    /**
     * A response code of 0 with a non-null list marks the user as pro and stores "ISPRO" as 2 once
     * per purchase in the list.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Process the result.
                isPro=true;
                SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                SharedPreferences.Editor editor = app_preferences.edit();
                editor.putInt("ISPRO",2 );
                editor.commit();
                Log.d("PRCHG"," Purchase success");
            }
        }
    }

    /**
     * Stores the chosen category in "M_GEN" on the worker thread, then rebuilds the station list
     * in listMode 0 on the main thread. The static genre field is left unchanged.
     */
    public class RefreshListTask extends AsyncTask<String, String, String> {

        public int listType =0;
        public RefreshListTask(int mode){
            listType = mode;
        }
        @Override
        protected String doInBackground(String... params) {
            SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putInt("M_GEN",listType );
            editor.commit();
            publishProgress("OK");
            return "Bye";
        }

        @Override
        protected void onProgressUpdate( String... progress) {
            stationIds.clear();
            stationItems.clear();
            listMode=0;
            listAdapter.notifyDataSetChanged();
            dbHelper.search("",listType);
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Accepts names ending in .mp3, .ogg or .aac. The check is case-sensitive, so ".MP3" is not
     * listed.
     */
    public class AudioFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name){
            if(name.endsWith(".mp3")) return true;
            if(name.endsWith(".ogg")) return true;
            if(name.endsWith(".aac")) return true;
            return false;
        }

    }
    /**
     * Reports one of four outcomes: no permission (message 25), recording in progress (message 2),
     * or please wait (message 24) followed by a scan. The scan runs on the main thread in
     * onProgressUpdate.
     */
    public class StorageCheckTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... params){

            try {
                if (!hasStoragePermission)  {
                    publishProgress("0"); // no storage permission
                    return "OK";
                }
                if (isRecording) {
                    publishProgress("00"); // stop recording first
                    return "OK";
                }
                publishProgress("01"); //please wait
                // Waits 500 ms above API 22 and 1000 ms on older versions before scanning.
                if(Build.VERSION.SDK_INT>22)
                    Thread.sleep(500);
                else Thread.sleep(1000);
            } catch(Exception e) { }
            publishProgress("Go..") ;  // Scanning recordings..
            return "bye";
        }

        @Override
        protected void onProgressUpdate( String... progress) {
            if (progress[0].equals("0"))
                showMessage(25);


            else  if (progress[0].equals("00"))
                showMessage(2);
            else  if (progress[0].equals("01"))
                showMessage(24);

             else
            try {
                // Clears all three lists before the scan. Durations are read only for .mp3 names,
                // and listMode switches to 7 after the scan. Any exception leaves the list as it
                // stands at that point.
                stationIds.clear();
                trackList.clear();
                stationItems.clear();
                listAdapter.notifyDataSetChanged();
                String filePath = musicDir.getAbsolutePath() + "/";
                scanRecordings();
                int recordingCount = trackList.size();
                for (int j = 0; j < recordingCount; j++) {
                    if (trackList.get(j).fileName.endsWith(".mp3")) {
                        loadTrackDuration(filePath + trackList.get(j).fileName, j);
                    }
                }

                listMode = 7;
                if (trackListTruncated) showAlert(getString(R.string.popmsg1));
                listAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Downloads an episode list. The first line must start with '$'. Each following line longer
     * than 40 characters becomes an episode; a shorter line or end of input stops the loop. Errors
     * opening or reading the stream publish "err".
     */
    public class KnamaListTask extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... params){
            String baseUrl;

            try {
                errorMessage="";
                publishProgress("FTCH") ;
                baseUrl =getKnamaBaseUrl();
                URL url = new URL (getKnamaFullUrl());
                String line;
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                line = reader.readLine();
                if (line == null || line.length()<1) {
                    reader.close();
                    publishProgress("err");
                    return "bye";
                }
                if (line.charAt(0)=='$') {
                    line = reader.readLine();

                    episodes.clear();
                    int len = line == null ? 0 : line.length();
                    String title,subtitle,date,episodeUrl,prefix,clsname,month;
                    int pos,pos1,pos2,j=0;
                     while (len>40) {
                         // lines containing the server-supplied filter text are skipped
                         if (!filterText.isEmpty() && line.toLowerCase().indexOf(filterText)>-1) {
                             line = reader.readLine();
                             if (line==null) break;
                             len =line.length();
                             continue;
                         }

                        // Splits each line by position. The prefix runs to the '$' found from
                        // index 1, and clsname runs to the next '$'. The title lies between the
                        // first backslash found from index 6 and the next one.
                        pos =line.indexOf('$',1);
                        prefix=line.substring(0,pos);
                        pos1 =line.indexOf('$',pos+1);
                        clsname = line.substring(pos+1,pos1);
                        pos = line.indexOf('\\',6)+1;
                        pos2 = line.indexOf('\\',pos);
                        title = line.substring(pos,pos2);
                        // After the closing backslash, characters 3 to 5 give the month, 5 to 7
                        // the day, and the rest minus its last 4 characters the subtitle.
                        subtitle =line.substring(pos2+7,len-4).trim();
                        month = monthAbbreviation(line.substring(pos2+3,pos2+5));
                        date=line.substring(pos2+5,pos2+7);
                        // The URL path starts 7 characters before the title. Backslashes then
                        // become '/' and spaces become "%20".
                        episodeUrl = baseUrl + "/" + line.substring(pos-7);

                        episodeUrl=episodeUrl.trim();
                        episodeUrl = episodeUrl.replace('\\','/');
                        episodeUrl=episodeUrl.replaceAll(" ","%20");
                        // The id is "99991" plus the counter, so row 12 gets "9999112". The
                        // counter rises only for parsed lines, not for filtered ones.
                        Track episode = new Track("99991"+j,subtitle,title,episodeUrl,month,date,prefix,clsname,"knama2");
                        episodes.add(episode);

                        line = reader.readLine();
                        if (line==null) break;
                        len =line.length();
                        j++;
                    }
                }
                else {reader.close(); publishProgress("err"); return "bye";}
                reader.close();
            }
            catch(MalformedURLException me) {
                publishProgress("err");
                return "bye";
            } catch (IOException e) {
                publishProgress("err");
                return "bye";
            }
            publishProgress("ok");
            return "bye";
        }

        @Override
        protected void onProgressUpdate( String... progress) {
            if (progress[0].equals("FTCH"))
                showMessage(35);
            else if (progress[0].equals("err"))
                showMessage(23);
            else {
                stationIds.clear();
                listMode=1;
                for (int i=0;i<episodes.size();i++) {
                    stationIds.add(Integer.parseInt(episodes.get(i).id));
                }
                listAdapter.notifyDataSetChanged();
                }
            }
    }
    /**
     * Same flow as KnamaListTask but with a fixed host prefix and a different line layout.
     * Failures publish "FLD", and month and day stay blank.
     */
    public class ViaKahaniTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params){
            URL url;
            String line,episodeUrl;
            String day=" ",month=" ";
            String prefix,clsname;
            int len,pos,pos1,pos2;

            try {
                url = new URL("http://audio.example" + getViaKahani());
                publishProgress("FTCH") ;

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                line = reader.readLine();
                if (line == null || line.length()<1) {
                    publishProgress("FLD");
                }
                else if (line.charAt(0)=='$') {
                    line = reader.readLine();

                    episodes.clear();
                    len = line == null ? 0 : line.length();
                    int j=0;
                    String title,subtitle;
                    while (len>40) {
                        pos=line.indexOf('$',1);
                        prefix=line.substring(0,pos);
                        pos1 =line.indexOf('$',pos+1);
                        clsname = line.substring(pos+1,pos1);
                        // The title is everything from 7 characters after the first '$'. pos1 is
                        // the backslash found from index 9 of that text, and the subtitle starts 6
                        // characters after it.
                        title = line.substring(pos+7,len);
                        pos1 = title.indexOf('\\',9);
                        episodeUrl = "http://audio.example/kfiles/" + title;
                        len = title.length();
                        pos2 = title.indexOf("II");
                        Log.d("DPOS", " " + pos2);
                        // When "II" appears after the start, the subtitle ends there and the title
                        // runs from just after "II" up to its last 4 characters. Otherwise only
                        // the subtitle is kept, minus its last 4 characters.
                        if (pos2>0) {
                            subtitle = title.substring(pos1+6,pos2);
                            title = title.substring(pos2+2,len-4);
                        }
                        else {
                          subtitle = title.substring(pos1+6,len-4);
                        }

                        episodeUrl=episodeUrl.trim();
                        episodeUrl = episodeUrl.replace('\\','/');
                        episodeUrl=episodeUrl.replaceAll(" ","%20");


                        // The id is "99992" plus the counter. The title and subtitle are passed in
                        // the opposite order from KnamaListTask.
                        Track episode = new Track("99992"+j,title,subtitle,episodeUrl,month,day,prefix,clsname,"viakahani");
                        episodes.add(episode);
                        line = reader.readLine();
                        if (line==null) break;
                        len =line.length();
                        j++;
                    }
                    reader.close();
                    publishProgress("OK");
                    return "OK";
                }
                else publishProgress("FLD");
                reader.close();
            }
            catch(MalformedURLException me) {
                publishProgress("FLD");
            } catch (IOException e) {
                publishProgress("FLD");
            }
            return "OK";
        }

        @Override
        protected void onProgressUpdate( String... progress) {
            if (progress[0].equals("FTCH"))
                showMessage(35);
            else if (progress[0].equals("FLD"))
                showMessage(23);
            else {
                stationIds.clear();
                listMode=2;
                for (int i=0;i<episodes.size();i++) {
                    stationIds.add(Integer.parseInt(episodes.get(i).id));
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * The service switched to other media: the last stream's title no longer applies.
     */
    public void onMediaChanged() {
        // A fresh instance drops the previous stream title, so later recordings fall back to the
        // station name until a new title arrives.
        icyMetadata = new IcyMetadata();
    }

    /**
     * Turns "01" to "12" into three-letter month names; anything else is returned unchanged, so
     * "13" stays "13".
     */
    public String monthAbbreviation(String mth) {
        switch (mth) {
            case "01": return "Jan";
            case "02": return "Feb";
            case "03": return "Mar";
            case "04": return "Apr";
            case "05": return "May";
            case "06": return "Jun";
            case "07": return "Jul";
            case "08": return "Aug";
            case "09": return "Sep";
            case "10": return "Oct";
            case "11": return "Nov";
            case "12": return "Dec";
        }
            return mth;
    }

    @Override
    public void onPause() {
        super.onPause();  // Always call the superclass method first


    }

    @Override
    public void onStart() {
        super.onStart();  // Always call the superclass method first
        isActive = true;
        mediaConnection.connect();
    }


    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // connect is called again here after onStart already called it.
        mediaConnection.connect();
        if (pendingReturn) {

            pendingReturn =false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();  // Always call the superclass method first
        isActive = false;

    }

    /**
     * Remote message popup, shown at most when the saved date differs from today and the user is
     * not pro. It downloads a background image and four text lines. The popup appears only if the
     * image decoded. Its fields are public for the button listeners that receive this task.
     */
    public class MessagePopupTask extends AsyncTask<String, String, String>{
        public Bitmap bmp;
        public String part1Done,part2Done;
        public MainActivity activity = MainActivity.this;
        public Drawable background;
        public String rateButtonText,rateUrl,shareButtonText,shareText;
        public SharedPreferences prefs;
        public MessagePopupTask () {
            rateButtonText=rateUrl=shareButtonText=shareText="";
            bmp=null;
            prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        }

        @Override
        protected String doInBackground(String... params) {

            // A local savedDate that shadows the activity field and is read straight from
            // preference "D01".
            String date = new SimpleDateFormat("yyMMdd").format(new Date());
            String savedDate = prefs.getString("D01",date);
            if (savedDate.equals(date)) return "OK";
            if (isPro) return "OK";
            String backgroundImageName = getDir(0) + "p01.jpg";
            publishProgress("FTCH");
            InputStream is = null;
            try {

                // msg1.txt gives, line by line, the rate button text, the rate URL, the share
                // button text and the share text. "go" is published only after both downloads
                // succeed.
                part1Done = prefs.getString("PART1", "N");
                part2Done = prefs.getString("PART2", "N");
                is = new URL(backgroundImageName).openStream();
                bmp = BitmapFactory.decodeStream(is);
                background = new BitmapDrawable(getResources(), bmp);

                String msgUrl =getDir(0) + "msg1.txt";
                URL url = new URL(msgUrl);
                 BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                rateButtonText = reader.readLine();
                rateUrl = reader.readLine();
                shareButtonText = reader.readLine();
                shareText = reader.readLine();
                reader.close();
                is.close();
                publishProgress("go");

            } catch(Exception ex) {
                // On any failure the image stream is closed and "go" is never published, so no
                // popup appears.
                try { if (is != null) is.close(); } catch (IOException e) { }
            }
            return "OK";
        }

        @Override
        protected void onProgressUpdate( String... progress) {

            if (progress[0].equals("FTCH"))
                showMessage(35);
            else if (bmp !=null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View messageView = layoutInflater.inflate(R.layout.msg1, null);
                DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                screenWidth =  dm.widthPixels;
                screenHeight = dm.heightPixels;
                Button btnClose = messageView.findViewById(R.id.btnMsgClose);
                Button btn1 = messageView.findViewById(R.id.btn1);
                Button btn2 = messageView.findViewById(R.id.btn2);
                btnClose.setOnClickListener(new RateNowListener(this));
                btn1.setText(rateButtonText);
                btn1.setOnClickListener(new RatePart1Listener(this));
                btn2.setText(shareButtonText);
                btn2.setOnClickListener(new ShareWhatsAppListener(this));
                popupWindow = new PopupWindow(messageView, screenWidth, screenHeight, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);
                messageView.setBackground(background);
                popupWindow.showAtLocation(messageView, Gravity.CENTER, 0, 0);
            }

        }
    }
}
