// Stand-in for OkHttp's OkHttpClient (obfuscated name w): calls run over HttpURLConnection with OkHttp's 10 s timeouts.
package h;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class w implements e_2.a {
    @Override
    public e_2 a(URL url, Map<String, String> headers) {
        return () -> {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            headers.forEach(connection::setRequestProperty);
            connection.connect();
            return connection;
        };
    }
}
