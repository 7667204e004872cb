/*
 * Builds the now-playing screen by copying the title, subtitle and art from
 * MainActivity.instance's views, and sends its buttons back to MainActivity. Play/pause goes
 * through the media controller's transport controls, record goes through startRecording, and
 * download starts a DownloadTask on the current station's URL. The static instance is set at the
 * end of onCreate and cleared in onDestroy. MainActivity.instance and MainActivity.currentStation
 * must both be non-null before this screen starts.
 */
package in.solravel.allpunjabiradio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

import app.download.DownloadTask;
import app.media.player.MusicPlayer;

/**
 * The player screen: what is playing, play/pause, recording and, for an episode, its download.
 * MainActivity keeps the views up to date while the screen is shown.
 */
public class PlayerActivity extends Activity {
    public static PlayerActivity instance = null;
    public TextView titleView, subtitleView;
    public ImageView albumArtView;
    public ImageButton playPauseButton;
    public Button recordButton, downloadButton;
    public PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        titleView = findViewById(R.id.playerTitle);
        subtitleView = findViewById(R.id.playerSubtitle);
        albumArtView = findViewById(R.id.playerArt);
        playPauseButton = findViewById(R.id.playerPlayPause);
        recordButton = findViewById(R.id.btnRecord);
        downloadButton = findViewById(R.id.btnDownload);
        playerView = findViewById(R.id.playerView);
        // Dereferenced with no null check, so this screen may only start while
        // MainActivity.instance is set.
        final MainActivity main = MainActivity.instance;
        titleView.setText(main.mainTitleView.getText());
        subtitleView.setText(main.titleView.getText());
        albumArtView.setImageDrawable(main.albumArtView.getDrawable());
        // The icon reflects isPlaying at creation time; later changes come from outside this
        // class.
        playPauseButton.setImageResource(MainActivity.isPlaying ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
        // The PlayerView is bound only when a MusicPlayer already exists; otherwise it is left
        // without a player.
        if (MusicPlayer.instance != null) playerView.setPlayer(MusicPlayer.instance.player);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made on the static isPlaying flag at the moment of the click, not
                // on the icon shown.
                if (MainActivity.isPlaying) main.mediaConnection.getTransportControls().pause();
                else main.mediaConnection.getTransportControls().play();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.startRecording();
            }
        });
        // Only an episode (type 5) is a whole file that can be saved.
        downloadButton.setVisibility(MainActivity.currentStation.type == 5 ? View.VISIBLE : View.GONE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station name is copied into title before the task starts, so the task
                // receives the name rather than any earlier title.
                MainActivity.currentStation.title = MainActivity.currentStation.name;
                new DownloadTask(PlayerActivity.this).execute(new String[]{MainActivity.currentStation.url});
            }
        });
        // Assigned only after every view is found and filled, so code that reaches the screen
        // through instance never meets unset views.
        instance = this;
        updateRecordButton();
    }

    /**
     * Mirrors MainActivity.isRecording: red "Stop Recording" while recording, otherwise black
     * "Record". It needs the views found in onCreate.
     */
    public void updateRecordButton() {
        recordButton.setText(MainActivity.isRecording ? "Stop Recording" : "Record");
        recordButton.setTextColor(MainActivity.isRecording ? Color.RED : Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older screen being destroyed late from clearing the reference to a
        // newer one.
        if (instance == this) instance = null;
    }
}
