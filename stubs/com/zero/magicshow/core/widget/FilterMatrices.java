// Part of the plain GPU-filter stand-in (no GPU): the colour matrices that stand for magicshow's filters,
// picked by ordinal ({saturation, red, green, blue, offset}); MagicImageView and MagicCameraView2 share them.
package com.zero.magicshow.core.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import g.e.a.h.b.c.b;

final class FilterMatrices {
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

    private FilterMatrices() {
    }

    /** The colour filter for the type; null for NONE. */
    static ColorMatrixColorFilter colorFilter(b type) {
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

    /** Renders src through the type's filter into a new bitmap (any thread). */
    static Bitmap apply(Bitmap src, b type) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(colorFilter(type));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
