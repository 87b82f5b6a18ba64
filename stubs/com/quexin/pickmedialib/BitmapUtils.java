// Replacement for the pickmedialib picker library (working replacement): bitmap merging.
package com.quexin.pickmedialib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /** A new bitmap the size of background, with overlay (may be null) scaled over it. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap overlay) {
        if (background == null) {
            return overlay == null ? null : overlay.copy(Bitmap.Config.ARGB_8888, true);
        }
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, 0, 0, paint);
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, width, height), paint);
        }
        return result;
    }

    /** BitmapFactory.decodeFile through a stream closed here; null when unreadable. */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
