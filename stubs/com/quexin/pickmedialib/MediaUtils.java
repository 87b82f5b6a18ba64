// Replacement for the pickmedialib picker library (working replacement): saving bitmaps as PNG
// files.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class MediaUtils {

    /** Writes bitmap as dir/&lt;unique name&gt;.png, announces it, and returns the path (null on failure). */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        if (bitmap == null || !t.b(dir)) {
            return null;
        }
        String path = u.write(bitmap, Bitmap.CompressFormat.PNG, 100, new File(dir, t.c() + ".png").getAbsolutePath());
        if (path == null) {
            return null;
        }
        w.o(context, path);
        return path;
    }
}
