// Stand-in for NiceVideoPlayer's TxVideoPlayerController (plain): a white title at the top and a
// "全屏" button that puts the player in full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView titleView;

    public TxVideoPlayerController(Context context) {
        super(context);
        titleView = addText(Gravity.TOP);
        TextView fullScreen = addText(Gravity.BOTTOM | Gravity.END);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> player.enterFullScreen());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(30, 30, 30, 30);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }
}
