// Stand-in for the magicshow CameraFocusView (working): t(x, y) shows a focus ring there; q() turns it
// green and hides it half a second later (it also hides itself after two seconds).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = () -> setVisibility(INVISIBLE);
    private float centerX;
    private float centerY;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void t(float x, float y) {
        centerX = x;
        centerY = y;
        paint.setColor(0xFFFFFFFF);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 2000);
        invalidate();
    }

    public void q() {
        paint.setColor(0xFF50DC64);
        removeCallbacks(hide);
        postDelayed(hide, 500);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, 36f * getResources().getDisplayMetrics().density, paint);
    }
}
