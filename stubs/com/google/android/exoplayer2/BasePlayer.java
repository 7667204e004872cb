// Stand-in for ExoPlayer's BasePlayer: only its ListenerHolder is used.
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {
    public static final class ListenerHolder {
        public final Player.EventListener listener;

        public ListenerHolder(Player.EventListener listener) {
            this.listener = listener;
        }

        /**
         * ExoPlayer's holder also overrides hashCode; this one keeps Object's.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerHolder && ((ListenerHolder) other).listener.equals(listener);
        }
    }
}
