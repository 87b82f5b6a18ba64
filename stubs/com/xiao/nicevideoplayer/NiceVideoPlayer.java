// Stand-in for the NiceVideoPlayer player view (plain, plays nothing): a black area showing the url as
// small grey text; tracks the playing / full-screen state (full screen = the view fills its parent).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final TextView urlText;
    private String state = "idle";
    private boolean fullScreen;
    private int normalHeight;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        urlText = new TextView(context);
        urlText.setTextColor(0xFF888888);
        urlText.setTextSize(11);
        addView(urlText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * The player type is ignored here; the library uses it to pick its media player engine.
     */
    public void setPlayerType(int playerType) {
    }

    public void l(String url, Map<String, String> headers) {
        urlText.setText(url);
    }

    public void setController(NiceVideoPlayerController controller) {
        controller.player = this;
        addView(controller);
    }

    /**
     * Here start only marks the state and registers the view with f_2; the library prepares and
     * plays the video.
     */
    public void start() {
        state = "playing";
        f_2.a().current = this;
    }

    public boolean isPlaying() {
        return "playing".equals(state);
    }

    public boolean b() {
        return fullScreen;
    }

    public boolean c() {
        if (!fullScreen) {
            return false;
        }
        setHeight(normalHeight);
        fullScreen = false;
        return true;
    }

    public void enterFullScreen() {
        if (!fullScreen && getLayoutParams() != null) {
            normalHeight = getLayoutParams().height;
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            fullScreen = true;
        }
    }

    public void release() {
        c();
        state = "released";
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
