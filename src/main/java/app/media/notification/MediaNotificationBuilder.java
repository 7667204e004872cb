/*
 * Builds the media-style notification shown while a station plays or is paused. The constructor
 * creates five reusable transport actions, each carrying a media-button PendingIntent, and clears
 * any notification the app still shows. buildNotification creates a low-importance channel on Oreo
 * and later if it is missing, fills a NotificationCompat.Builder directly through its fields, and
 * picks one to three actions from the allowed actions in the playback state. It then turns the
 * builder into a platform Notification with a framework MediaStyle bound to the session token,
 * using getArtwork for the large icon, which is downscaled on older releases.
 */
package app.media.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompatBuilder;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import app.media.MediaLibrary;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;
import in.solravel.allpunjabiradio.service.MusicService;

import java.util.Arrays;

public class MediaNotificationBuilder {

    /**
     * Owning service; it is the Context used for resources, every PendingIntent, the activity
     * intent and the system NotificationManager.
     */
    public final MusicService service;
    public final NotificationManager notificationManager;
    /**
     * Each action's PendingIntent comes from MediaButtonReceiver, so a tap delivers a media button
     * event for the matching PlaybackStateCompat action to the session rather than calling back
     * into this class.
     */
    public final NotificationCompat.Action pauseAction;
    public final NotificationCompat.Action playAction;
    public final NotificationCompat.Action nextAction;
    public final NotificationCompat.Action previousAction;
    public final NotificationCompat.Action stopAction;

    public MediaNotificationBuilder(MusicService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        //create notification actions:  icon,title,intent:
        playAction = new NotificationCompat.Action(R.drawable.ic_play_arrow_white_24dp,
                service.getString(R.string.label_play), MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_PLAY));
        stopAction = new NotificationCompat.Action(R.drawable.exo_icon_stop,
                service.getString(R.string.label_stop), MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_STOP));
        pauseAction = new NotificationCompat.Action(R.drawable.ic_pause_white_24dp,
                service.getString(R.string.label_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new NotificationCompat.Action(R.drawable.ic_skip_next_white_24dp,
                service.getString(R.string.label_next), MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        previousAction = new NotificationCompat.Action(R.drawable.ic_skip_previous_white_24dp,
                service.getString(R.string.label_previous), MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        // cancelAll removes every notification this app has posted, so no earlier notification
        // stays beside the ones built here.
        notificationManager.cancelAll();
    }

    /**
     * metadata, state and MainActivity.currentStation must be non-null, because their fields are
     * read directly; sessionToken may be null, in which case no session is attached to the
     * platform style.
     */
    public Notification buildNotification(MediaMetadataCompat metadata, PlaybackStateCompat state, MediaSessionCompat.Token sessionToken) {
        boolean isPlaying = (state.mState== PlaybackStateCompat.STATE_PLAYING);
        MediaDescriptionCompat mediaDescription = metadata.getDescription();
        //set up channel:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel("in.solravel.allpunjabiradio.channel") == null) {
            // Created only on the first call: later calls find the channel and skip this block;
            // low importance with lights, vibration and sound off keeps each play or pause update
            // silent.
            NotificationChannel notificationChannel = new NotificationChannel("in.solravel.allpunjabiradio.channel",
                    "APR_channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("All Punjabi Radios");
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id must match the one created above, because on Oreo and later a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "in.solravel.allpunjabiradio.channel");
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.mToken = sessionToken;
        // Compact-view indices follow the order of the builder.mActions.add calls below: 0 is the first
        // action added, 1 the second, 2 the third. They are cut to the number of actions added.
        mediaStyle.mActionsToShowInCompact = new int[]{0,1,2};
        // The same stop action as the delete intent below.
        mediaStyle.mCancelButtonIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_STOP);
        // Links style and builder both ways, as setStyle would; a new builder has no style yet, so
        // this branch always runs here.
        if (builder.mStyle != mediaStyle) {
            builder.mStyle = mediaStyle;
            mediaStyle.setBuilder(builder);
        }

        builder.mColor = ContextCompat.getColor(service, R.color.colorPrimaryDark);
        builder.mNotification.icon = R.drawable.play_symbol;

        Intent intent = new Intent(service,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 501 with FLAG_CANCEL_CURRENT cancels the PendingIntent from the previous
        // build and makes a new one; FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity when it is
        // already on top instead of stacking another copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(service,501, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.mContentIntent = pendingIntent;
        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(mediaDescription.mTitle);
        // The title comes from the session metadata, but the text comes from the current station's
        // description, so both must be set before building.
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(MainActivity.currentStation.description);
        // The media id is passed to MediaLibrary as the artwork path.
        Bitmap bitmap = getArtwork(mediaDescription.mMediaId);
        builder.mLargeIcon= bitmap;

        // Swiping the notification away sends ACTION_STOP, the same event as the MediaStyle cancel
        // button.
        PendingIntent deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(service,PlaybackStateCompat.ACTION_STOP);
        builder.mNotification.deleteIntent=deleteIntent;

        // Public visibility shows the full title, text and controls on the lock screen.
        builder.mVisibility=Notification.VISIBILITY_PUBLIC;

        //add actions:
        if ((state.mActions & PlaybackStateCompat.ACTION_STOP) != 0) {
            // The first slot appears only when the state allows ACTION_STOP; the showPrevious
            // setting then chooses between previous and stop for it.
            NotificationCompat.Action action1 = MainActivity.settings.showPrevious ? previousAction : stopAction;
            builder.mActions.add(action1);
        }
        NotificationCompat.Action action1= isPlaying ? pauseAction : playAction;
        builder.mActions.add(action1);
        if ((state.mActions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            NotificationCompat.Action action2=nextAction;
            builder.mActions.add(action2);
        }
        // Example: the PAUSED state from MusicPlayer allows STOP and SKIP_TO_NEXT, so three
        // actions are added and the indices stay {0,1,2}; a state allowing neither adds only play
        // or pause and leaves {0}.
        mediaStyle.mActionsToShowInCompact = Arrays.copyOf(mediaStyle.mActionsToShowInCompact, builder.mActions.size());

        // build the platform notification, applying the media style:
        NotificationCompatBuilder compatBuilder = new NotificationCompatBuilder(builder);
        // NotificationCompatBuilder wraps the compat builder in a framework Notification.Builder
        // (mBuilder), from which the style set above is read back.
        NotificationCompat.Style style = compatBuilder.mBuilderCompat.mStyle;
        if (style != null) {
            // The cast holds because the only style this method sets is the media style above.
            androidx.media.app.NotificationCompat.MediaStyle appliedStyle = (androidx.media.app.NotificationCompat.MediaStyle) style;
            Notification.Builder platformBuilder = compatBuilder.mBuilder;
            // A framework MediaStyle is applied by hand, copying the compact-view indices and the
            // session token, so the system draws the media controls bound to that session.
            Notification.MediaStyle platformStyle = new Notification.MediaStyle();
            int[] compactActions = appliedStyle.mActionsToShowInCompact;
            if (compactActions != null) {
                platformStyle.setShowActionsInCompactView(compactActions);
            }
            MediaSessionCompat.Token token = appliedStyle.mToken;
            if (token != null) {
                // The cast needs token.mInner to hold a framework MediaSession.Token; otherwise it
                // throws ClassCastException.
                platformStyle.setMediaSession((MediaSession.Token) token.mInner);
            }
            platformBuilder.setStyle(platformStyle);
        }
        if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT < 24) {
            compatBuilder.mBuilder.setExtras(compatBuilder.mExtras);
        }
        // The caller posts the result under notification id 412, through startForeground or
        // notify.
        Notification notification = compatBuilder.mBuilder.build();
        return notification;
    }

    /**
     * Returns null when MediaLibrary has no art. Below API 27 the art is scaled down to the compat
     * large-icon limits, keeping its aspect ratio: with limits of 256x256, a 1000x500 image gives
     * scale min(0.256, 0.512) = 0.256 and ends up 256x128. Math.max(1, ...) prevents division by
     * zero for a zero-sized bitmap.
     */
    private Bitmap getArtwork(String path) {
        Bitmap artwork = MediaLibrary.getAlbumArt(path);
        if (artwork != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            Resources resources = service.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int height = resources.getDimensionPixelSize(R.dimen
                    .compat_notification_large_icon_max_height);
            if (artwork.getWidth() > width || artwork.getHeight() > height) {
                final double scale =
                        Math.min(
                                (double) width / Math.max(1, artwork.getWidth()),
                                (double) height / Math.max(1, artwork.getHeight()));
                int destWidth = (int) Math.ceil(artwork.getWidth() * scale);
                int destHeight = (int) Math.ceil(artwork.getHeight() * scale);
                final Bitmap scaledBitmap =
                        Bitmap.createScaledBitmap(artwork, destWidth, destHeight, true);
                artwork = scaledBitmap;
            }
        }
        return artwork;
    }
}
