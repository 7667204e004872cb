package app.media.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Returns the one FileDataSource given at construction on every call.
 */
public class ActionProvider implements DataSource.Factory {
    public final FileDataSource action;

    public ActionProvider(MusicPlayer player, FileDataSource action) {
        this.action = action;
    }

    @Override
    public DataSource createDataSource() {
        return action;
    }

}
