// Replacement for the pickmedialib picker library (working replacement): image resizing and
// re-encoding for the compress screen.
package com.quexin.pickmedialib;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class u {

    /** Scales srcPath to exactly width x height and writes outPath (quality 100). */
    public static String c(String srcPath, float width, float height, Bitmap.CompressFormat format, String outPath) {
        Bitmap src = BitmapUtils.decodeFile(srcPath, null);
        if (src == null) {
            return null;
        }
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        return write(Bitmap.createScaledBitmap(src, w, h, true), format, 100, outPath);
    }

    /** Scales both sides by size/100 and writes outPath with quality (0..1, as a fraction of 100). */
    public static String b(String srcPath, float quality, Bitmap.CompressFormat format, int size, String outPath) {
        Bitmap src = BitmapUtils.decodeFile(srcPath, null);
        if (src == null) {
            return null;
        }
        int w = Math.max(1, Math.round(src.getWidth() * size / 100f));
        int h = Math.max(1, Math.round(src.getHeight() * size / 100f));
        int q = Math.max(0, Math.min(100, Math.round(quality * 100)));
        return write(Bitmap.createScaledBitmap(src, w, h, true), format, q, outPath);
    }

    static String write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String outPath) {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            t.b(out.getParentFile().getAbsolutePath());
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(format != null ? format : Bitmap.CompressFormat.JPEG, quality, os);
            return outPath;
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
