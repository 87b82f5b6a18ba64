// Replacement for the pickmedialib picker library (working replacement): media store
// announcements and listing of the images (and videos) in a folder.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class w {

    static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "webp", "bmp", "gif");
    static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    static final List<String> AUDIO_EXT = Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr");

    /** Receives the listed files on the main thread. */
    public interface a {
        void a(ArrayList<MediaModel> list);
    }

    /** Announces a new file to the media store. */
    public static void o(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /** Lists the images (and videos when withVideos) directly in dir, newest first, off the main thread. */
    public static void m(Context context, final String dir, final boolean withVideos, final a callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaModel> list = new ArrayList<>();
                File[] files = dir == null ? null : new File(dir).listFiles();
                if (files != null) {
                    ArrayList<File> found = new ArrayList<>();
                    for (File file : files) {
                        String ext = extension(file.getName());
                        if (file.isFile() && (IMAGE_EXT.contains(ext) || (withVideos && VIDEO_EXT.contains(ext)))) {
                            found.add(file);
                        }
                    }
                    sortNewestFirst(found);
                    for (File file : found) {
                        list.add(new MediaModel(file.getAbsolutePath()));
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.a(list);
                        }
                    }
                });
            }
        }).start();
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    static void sortNewestFirst(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                int byTime = Long.compare(f2.lastModified(), f1.lastModified());
                return byTime != 0 ? byTime : f1.getName().compareTo(f2.getName());
            }
        });
    }
}
