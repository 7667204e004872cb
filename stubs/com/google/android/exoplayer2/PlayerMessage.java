// Stand-in for ExoPlayer's PlayerMessage: a typed payload delivered to a renderer.
package com.google.android.exoplayer2;

public class PlayerMessage {
    public final Renderer target;
    public int type;
    public boolean isSent;
    public Object payload;

    public PlayerMessage(Renderer target) {
        this.target = target;
    }

    public PlayerMessage setType(int type) {
        this.type = type;
        return this;
    }

    public PlayerMessage send() {
        isSent = true;
        target.handleMessage(type, payload);
        return this;
    }
}
