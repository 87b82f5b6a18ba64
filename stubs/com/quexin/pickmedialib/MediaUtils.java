// Replacement for the pickmedialib picker library (working replacement): saving bitmaps as PNG
// files.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaUtils {

    /** Writes bitmap as dir/&lt;unique name&gt;.png, announces it, and returns the path (null on failure). */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        if (bitmap == null || !t.b(dir)) {
            return null;
        }
        String path = new File(dir, t.c() + ".png").getAbsolutePath();
        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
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
        w.o(context, path);
        return path;
    }
}
