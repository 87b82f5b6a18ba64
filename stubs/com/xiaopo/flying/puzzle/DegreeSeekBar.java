// Stand-in for the puzzle library's DegreeSeekBar (working): tick marks over the range and the current
// value; a horizontal drag changes the value by 1 per 4dp, within the range.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {

    public interface a {
        void a(int degrees);

        void b();

        void c();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int min = -45;
    private int max = 45;
    private int current;
    private a listener;
    private float lastX;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12f * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp);
    }

    public void setCurrentDegrees(int degrees) {
        current = degrees;
        invalidate();
    }

    public void d(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        current = Math.max(this.min, Math.min(this.max, current));
        invalidate();
    }

    public void setScrollingListener(a listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.b();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            int steps = (int) ((event.getX() - lastX) / (4f * dp));
            lastX += steps * 4f * dp;
            int value = Math.max(min, Math.min(max, current + steps));
            if (value != current) {
                current = value;
                invalidate();
                if (listener != null) {
                    listener.a(current);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.c();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 16f * dp;
        float step = (getWidth() - 2f * left) / Math.max(1, max - min);
        float baseY = getHeight() * 0.85f;
        paint.setColor(0xFF9E9E9E);
        for (int value = min; value <= max; value++) {
            float x = left + (value - min) * step;
            canvas.drawLine(x, baseY, x, baseY - (value % 5 == 0 ? 12f : 6f) * dp, paint);
        }
        float x = left + (current - min) * step;
        paint.setColor(0xFF2196F3);
        canvas.drawRect(x - dp, baseY - 18f * dp, x + dp, baseY, paint);
        canvas.drawText(String.valueOf(current), x, baseY - 22f * dp, paint);
    }
}
