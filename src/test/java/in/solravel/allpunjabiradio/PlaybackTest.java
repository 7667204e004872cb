package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.media.player.MusicPlayer;

import org.junit.Test;

public class PlaybackTest extends AppTestBase {

    @Test
    public void tappingAStationPlaysItsStream() {
        start();
        tapRow(rowOf("Sach Khand Radio"));
        waitFor(this::playing);
        assertEquals("Sach Khand Radio", ((TextView) activity.findViewById(R.id.tvTitle1)).getText().toString());
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/stream/") && r.endsWith("|pbRadio")));
        waitFor(() -> MainActivity.icyMetadata.getStreamTitle().length() > 2);
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvSubTitle1)).getText().toString()
                .equals(MainActivity.icyMetadata.getStreamTitle()));
        System.out.println("TITLE " + MainActivity.icyMetadata.getStreamTitle() + " requests " + server.requests);
    }
}
