// Stand-in for ExoPlayer's HttpDataSource: its BaseFactory and RequestProperties.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    abstract class BaseFactory implements DataSource.Factory {
        public final RequestProperties defaultRequestProperties = new RequestProperties();

        public abstract HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties);

        @Override
        public DataSource createDataSource() {
            return createDataSourceInternal(defaultRequestProperties);
        }
    }

    // Request headers sent with every request.
    class RequestProperties {
        /**
         * A bare public map; ExoPlayer's RequestProperties keeps its map private behind
         * synchronized setters.
         */
        public final Map<String, String> requestProperties = new HashMap<>();
    }
}
