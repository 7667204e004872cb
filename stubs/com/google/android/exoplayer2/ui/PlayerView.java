// Stand-in for ExoPlayer's PlayerView: an empty frame that holds the player (audio only, nothing to draw).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public e.b.a.a.w0 player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(e.b.a.a.w0 player) {
        this.player = player;
    }
}
