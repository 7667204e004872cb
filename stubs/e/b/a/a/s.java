// Stand-in for ExoPlayer's BasePlayer (obfuscated name s): only its ListenerHolder (a) is used.
package e.b.a.a;

public abstract class s {
    public static final class a {
        public final q0.a a;

        public a(q0.a listener) {
            a = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && ((a) other).a.equals(a);
        }
    }
}
