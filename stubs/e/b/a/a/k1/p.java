// Stand-in for ExoPlayer's HttpDataSource (obfuscated name p): BaseFactory (a) and RequestProperties (e_2).
package e.b.a.a.k1;

import java.util.HashMap;
import java.util.Map;

public interface p extends h_2 {
    abstract class a implements h_2.a {
        public final e_2 d = new e_2();

        public abstract p b(e_2 requestProperties);

        @Override
        public h_2 a() {
            return b(d);
        }
    }

    // Request headers sent with every request.
    class e_2 {
        public final Map<String, String> a = new HashMap<>();
    }
}
