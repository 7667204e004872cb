// Stand-in for OkHttp's Call (obfuscated name e_2): b() executes the request; a is Call.Factory.
package h;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public interface e_2 {
    HttpURLConnection b() throws IOException;

    interface a {
        e_2 a(URL url, Map<String, String> headers);
    }
}
