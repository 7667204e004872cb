package app.media.player;

import e.b.a.a.k1.h_2;
import e.b.a.a.k1.o;

/**
 * Returns the one o given at construction on every call.
 */
public class ActionProvider implements h_2.a {
    public final o action;

    public ActionProvider(MusicPlayer player, o action) {
        this.action = action;
    }

    @Override
    public h_2 a() {
        return action;
    }

}
