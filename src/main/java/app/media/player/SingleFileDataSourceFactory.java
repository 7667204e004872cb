/*
 * Lets a player reuse one FileDataSource: every createDataSource call returns that same object, so
 * each caller shares its open, read and close state.
 */
package app.media.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Returns the one FileDataSource given at construction on every call.
 */
public class SingleFileDataSourceFactory implements DataSource.Factory {
    public final FileDataSource dataSource;

    public SingleFileDataSourceFactory(MusicPlayer player, FileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataSource createDataSource() {
        return dataSource;
    }

}
