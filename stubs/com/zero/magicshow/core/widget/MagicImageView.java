// Stand-in for the magicshow MagicImageView (plain, no GPU): shows the filter as a ColorMatrix colour
// filter picked by ordinal ({saturation, red, green, blue, offset}) and renders it into a bitmap on demand.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import g.e.a.h.b.c.b;

public class MagicImageView extends ImageView {
    private static final float[][] MATRICES = {
            {1.1f, 1.0f, 0.95f, 1.1f, 10f},
            {1.2f, 1.15f, 1.0f, 0.9f, 5f},
            {1.1f, 1.2f, 0.95f, 0.8f, 0f},
            {0.8f, 1.05f, 1.05f, 1.05f, 25f},
            {0f, 1.0f, 1.0f, 1.0f, -20f},
            {1.0f, 1.08f, 1.08f, 1.08f, 20f},
            {1.3f, 1.05f, 1.0f, 0.95f, 0f},
            {1.0f, 1.1f, 0.95f, 1.05f, 10f},
            {1.0f, 1.12f, 0.98f, 1.05f, 15f},
            {1.1f, 1.12f, 1.02f, 0.88f, 0f},
            {0.5f, 1.1f, 1.0f, 0.8f, 0f},
            {0.3f, 1.15f, 1.05f, 0.85f, -5f},
            {0.7f, 0.95f, 1.0f, 1.08f, 0f},
            {0.6f, 1.1f, 1.02f, 0.9f, 10f},
            {1.0f, 0.9f, 1.0f, 1.15f, 0f},
            {0f, 1.4f, 1.4f, 1.4f, -50f},
    };

    private volatile Bitmap current;
    private volatile Bitmap rendered;
    private volatile b filter = b.NONE;

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        current = bm;
        rendered = null;
        super.setImageBitmap(bm);
    }

    public void setFilter(b type) {
        filter = type == null ? b.NONE : type;
        rendered = null;
        setColorFilter(colorFilter(filter));
    }

    public b getFilterType() {
        return filter;
    }

    /** Renders the current bitmap through the filter into a new bitmap (any thread). */
    public void h() {
        Bitmap src = current;
        if (src != null) {
            Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(colorFilter(filter));
            new Canvas(out).drawBitmap(src, 0, 0, paint);
            rendered = out;
        }
    }

    public Bitmap getBitmap() {
        Bitmap r = rendered;
        return r != null ? r : current;
    }

    public void g() {
        setFilter(b.NONE);
    }

    private static ColorMatrixColorFilter colorFilter(b type) {
        if (type.ordinal() == 0) {
            return null;
        }
        float[] p = MATRICES[(type.ordinal() - 1) % MATRICES.length];
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(p[0]);
        matrix.postConcat(new ColorMatrix(new float[]{
                p[1], 0, 0, 0, p[4],
                0, p[2], 0, 0, p[4],
                0, 0, p[3], 0, p[4],
                0, 0, 0, 1, 0,
        }));
        return new ColorMatrixColorFilter(matrix);
    }
}
