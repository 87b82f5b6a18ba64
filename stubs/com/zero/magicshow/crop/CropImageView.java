// Stand-in for the magicshow CropImageView (working): the bitmap fit-center with a crop window kept in
// bitmap pixels; drag a corner to resize it, drag inside to move it.
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final RectF startWindow = new RectF();
    private Bitmap bitmap;
    private boolean fixedRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int mode = -1;
    private float startX;
    private float startY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        resetWindow();
    }

    public void A(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            resetWindow();
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.min(Math.round(window.left), bitmap.getWidth() - 1);
        int y = Math.min(Math.round(window.top), bitmap.getHeight() - 1);
        int w = Math.max(1, Math.min(Math.round(window.right), bitmap.getWidth()) - x);
        int h = Math.max(1, Math.min(Math.round(window.bottom), bitmap.getHeight()) - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF w = windowInView();
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(imageRect, Path.Direction.CW);
        dim.addRect(w, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawPath(dim, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(w, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF w = windowInView();
        float x = event.getX();
        float y = event.getY();
        float scale = imageRect.width() / bitmap.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are 0..3 (bit 0 = right, bit 1 = bottom); 4 moves the window.
                mode = w.contains(x, y) ? 4 : -1;
                float best = 32f * getResources().getDisplayMetrics().density;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(x - ((i & 1) == 0 ? w.left : w.right),
                            y - ((i & 2) == 0 ? w.top : w.bottom));
                    if (d < best) {
                        best = d;
                        mode = i;
                    }
                }
                startX = x;
                startY = y;
                startWindow.set(window);
                getParent().requestDisallowInterceptTouchEvent(true);
                return mode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mode == 4) {
                    move((x - startX) / scale, (y - startY) / scale);
                } else if (mode >= 0) {
                    resize((x - startX) / scale, (y - startY) / scale);
                }
                invalidate();
                return mode >= 0;
            default:
                return mode >= 0;
        }
    }

    /** Default window: the whole bitmap, or the largest centered window of the fixed ratio. */
    private void resetWindow() {
        if (bitmap != null) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float ratio = (float) aspectX / aspectY;
            float w = fixedRatio ? Math.min(bw, bh * ratio) : bw;
            float h = fixedRatio ? w / ratio : bh;
            window.set((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
        }
        invalidate();
    }

    private RectF windowInView() {
        imageRect.set(getDrawable().getBounds());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        float scale = imageRect.width() / bitmap.getWidth();
        return new RectF(imageRect.left + window.left * scale, imageRect.top + window.top * scale,
                imageRect.left + window.right * scale, imageRect.top + window.bottom * scale);
    }

    private void move(float dx, float dy) {
        window.set(startWindow);
        window.offset(clamp(dx, -startWindow.left, bitmap.getWidth() - startWindow.right),
                clamp(dy, -startWindow.top, bitmap.getHeight() - startWindow.bottom));
    }

    /** Drags corner mode; the opposite corner stays put (ratio kept when fixed). */
    private void resize(float dx, float dy) {
        boolean right = (mode & 1) != 0;
        boolean bottom = (mode & 2) != 0;
        float fx = right ? startWindow.left : startWindow.right;
        float fy = bottom ? startWindow.top : startWindow.bottom;
        float maxW = right ? bitmap.getWidth() - fx : fx;
        float maxH = bottom ? bitmap.getHeight() - fy : fy;
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float w = clamp(startWindow.width() + (right ? dx : -dx), min, maxW);
        float h = clamp(startWindow.height() + (bottom ? dy : -dy), min, maxH);
        if (fixedRatio) {
            float ratio = (float) aspectX / aspectY;
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        float left = right ? fx : fx - w;
        float top = bottom ? fy : fy - h;
        window.set(left, top, left + w, top + h);
    }

    private static float clamp(float v, float min, float max) {
        return Math.min(max, Math.max(min, v));
    }
}
