/*
 * Stand-in for RxFFmpeg's player controls (io.microshow.rxffmpeg.player, not served): a strip at
 * the bottom of RxFFmpegPlayerView telling which file is shown and whether it is paused.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text strip here, unlike RxFFmpeg's controller, which has play, pause and seek controls.
 */
public class RxFFmpegPlayerControllerImpl extends TextView {

    public RxFFmpegPlayerControllerImpl(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setSingleLine(true);
    }
}
