// Stand-in for the magicshow CountdownView (working): r(n) shows n, n-1 .. 1 a second apart on the
// main thread, then restores the setSecond text and calls the listener.
package com.zero.magicshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
                return;
            }
            setText(secondText);
            if (listener != null) {
                listener.a();
            }
        }
    };
    private String secondText = "";
    private a listener;
    private int remaining;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        secondText = second;
        if (remaining <= 0) {
            setText(second);
        }
    }

    public void setListener(a listener) {
        this.listener = listener;
    }

    public void r(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds + 1;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface a {
        void a();
    }
}
