/*
 * Fills the rows of the station, episode and track lists. The items given to the constructor only
 * set how many rows the adapter reports. Each row's content is read by position from
 * MainActivity's static lists, and MainActivity.listMode picks which list. The highlighted row
 * depends on MainActivity.currentStation and isPlaying, and the track checkboxes depend on
 * selectionMode, so a row shows changes to these only when getView runs for it again.
 */
package app.download;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

import java.util.ArrayList;

public class StationListAdapter extends ArrayAdapter<Integer> {

    /**
     * The tints are shared by all instances and are built on first use from the colour resources.
     */
    public static ColorStateList idleTint  = null;
    public static ColorStateList playingTint  = null;
    public String transparentColor = "#00ff0000";
    public Activity activity;

    public StationListAdapter(Activity activity, ArrayList<Integer> items) {
        super(activity, R.layout.mylist, items);
        this.activity = activity;
        Color.parseColor(transparentColor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // A new row is inflated only when the list offers none to recycle.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.mylist, null, true);
        }

        // The child views are looked up on every call, because a recycled row comes with no stored
        // references.
        TextView txtTitle = rowView.findViewById(R.id.item);
        ImageView imageView = rowView.findViewById(R.id.listRowRL);
        ImageView imagePlay = rowView.findViewById(R.id.imgRecListSel);
        ImageView imageFav = rowView.findViewById(R.id.favorite1);
        TextView txtUrl = rowView.findViewById(R.id.textView1);
        TextView txtDur = rowView.findViewById(R.id.txtViewMP3Dur);

        final RelativeLayout rlayout = rowView.findViewById(R.id.thumbnail);

        TextView txtDay = rowView.findViewById(R.id.txtDay);
        TextView txtMnth = rowView.findViewById(R.id.txtMnth);

        // A recycled row still shows its previous item, so the favourite mark, play arrow, and
        // date and duration texts are reset before the mode fills them in.
        imageFav.setVisibility(View.INVISIBLE);

        imagePlay.setImageResource(R.drawable.arrow1);
        txtDay.setText("");
        txtMnth.setText("");
        txtDur.setText("");

        // Mode 0 reads stationItems, modes 1 and 2 episodes, mode 7 trackList; any other value
        // returns the row with only the reset defaults.
        switch (MainActivity.listMode) {
            case 0: {
                // A position past the end of stationItems leaves the reset row in place.
                if (position < MainActivity.stationItems.size()) {
                    txtTitle.setText(MainActivity.stationItems.get(position).title);

                    // currentStation and each station id must be non-null. The matching row gets
                    // the now-playing bar when stopped, or animated bars when playing.
                    if(MainActivity.stationItems.get(position).id.equals(MainActivity.currentStation.id)) {
                        if(!MainActivity.isPlaying) imagePlay.setImageResource(R.drawable.nowplayingbar);
                        else {
                            // Resources are read through MainActivity.instance, not through the
                            // adapter's own activity.
                            final MainActivity mainActivity = MainActivity.instance;
                            if (idleTint == null || playingTint == null) {
                                // Save the ColorStateLists for later use.
                                idleTint = ColorStateList.valueOf(mainActivity.getResources().getColor(R.color.media_item_icon_not_playing));
                                playingTint = ColorStateList.valueOf(mainActivity.getResources().getColor(R.color.media_item_icon_playing));
                            }
                            // The animated bars are tinted with the playing colour and started, so
                            // the row moves while the stream plays.
                            AnimationDrawable ico = (AnimationDrawable) mainActivity.getDrawable(R.drawable.animated_bars);
                            ico.setTintList(playingTint);
                            ico.start();
                            imagePlay.setImageDrawable(ico);
                            imagePlay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imagePlay.setImageResource(R.drawable.arrow1);
                        imagePlay.setVisibility(View.VISIBLE);
                    }

                    // The bitrate gets a Kbps suffix, so a bitrate of 128 reads "128 Kbps".
                    txtUrl.setText(MainActivity.stationItems.get(position).bitrate+" Kbps");
                    imageView.setImageResource(MainActivity.stationItems.get(position).logoRes);
                    if (MainActivity.stationItems.get(position).favorite) {
                        imageFav.setVisibility(View.VISIBLE);
                    }
                    txtDur.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    rlayout.setBackgroundColor(Color.WHITE);

                }
                // Returning here skips the final step that hides the play icon.
                return rowView;
            }
            // Mode 1 hides the logo, colours the thumbnail background, and fills the date and
            // duration fields from the episode.
            case 1: {
                if(MainActivity.episodes.size() > position) {
                    txtTitle.setText(MainActivity.episodes.get(position).title);
                    txtUrl.setText(MainActivity.episodes.get(position).subtitle);
                    imageView.setVisibility(View.INVISIBLE);
                    rlayout.setBackgroundColor(0xFF9F2329);
                    TextView txtDurVid = rowView.findViewById(R.id.txtViewMP3Dur);

                    txtDay.setText(MainActivity.episodes.get(position).day);
                    txtMnth.setText(MainActivity.episodes.get(position).month);
                    txtDurVid.setText(MainActivity.episodes.get(position).duration);
                    txtDurVid.setVisibility(View.VISIBLE);
                }
                imageFav.setVisibility(View.INVISIBLE);
                break;
            }
            // Mode 2 shows a fixed logo image for each episode and always hides the play icon.
            case 2: {
                if(MainActivity.episodes.size() > position) {
                    txtTitle.setText(MainActivity.episodes.get(position).title);
                    txtUrl.setText(MainActivity.episodes.get(position).subtitle);
                    imageView.setImageResource(R.drawable.viakahani2);
                    imageView.setVisibility(View.VISIBLE);
                    TextView txtDurVid = rowView.findViewById(R.id.txtViewMP3Dur);

                    txtDay.setText(MainActivity.episodes.get(position).day);
                    txtMnth.setText(MainActivity.episodes.get(position).month);
                    txtDurVid.setText(MainActivity.episodes.get(position).duration);
                    txtDurVid.setVisibility(View.VISIBLE);
                }
                imageFav.setVisibility(View.INVISIBLE);
                imagePlay.setVisibility(View.INVISIBLE);
                break;
            }
            // Mode 7 shows files from trackList with their date and duration.
            case 7: {
                if(MainActivity.trackList.size() > position) {
                        txtTitle.setText(MainActivity.trackList.get(position).fileName);
                        TextView txtDurMp3 = rowView.findViewById(R.id.txtViewMP3Dur);
                        imageView.setImageResource(R.drawable.mp3);
                        txtUrl.setText(MainActivity.trackList.get(position).date);
                        txtDurMp3.setText(MainActivity.trackList.get(position).duration);
                        txtDurMp3.setVisibility(View.VISIBLE);
                }
                imageFav.setVisibility(View.INVISIBLE);
                // In selection mode the play icon becomes a checkbox that shows the track's
                // selected flag. The early return keeps it visible.
                if (MainActivity.selectionMode) {
                    imagePlay.setVisibility(View.VISIBLE);
                    if (MainActivity.trackList.get(position).selected) {
                        imagePlay.setImageResource(R.drawable.checked);
                    } else {
                        imagePlay.setImageResource(R.drawable.unchecked);
                    }
                    return rowView;
                }
                break;
            }
            default:
                return rowView;
        }
        // Modes 1 and 2, and mode 7 outside selection mode, end here with the play icon hidden.
        imagePlay.setVisibility(View.INVISIBLE);
        return rowView;
    }
}
