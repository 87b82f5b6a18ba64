// Stand-in for the NiceVideoPlayer controller base class (plain): a layer over the video that knows its player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    NiceVideoPlayer player;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
