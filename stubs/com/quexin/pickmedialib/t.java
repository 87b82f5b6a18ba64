// Replacement for the pickmedialib picker library (working replacement): file helpers
// (folder creation, unique file names).
package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class t {

    private static long lastMillis;

    /** Creates the folder if missing; returns whether it exists afterwards. */
    public static boolean b(String dir) {
        if (dir == null) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.isDirectory();
    }

    /** A unique file name without extension, built from the time (unique per call). */
    public static String c() {
        long millis;
        synchronized (t.class) {
            millis = Math.max(System.currentTimeMillis(), lastMillis + 1);
            lastMillis = millis;
        }
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(millis));
    }
}
