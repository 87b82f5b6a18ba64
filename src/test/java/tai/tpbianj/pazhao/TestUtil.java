package tai.tpbianj.pazhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.quexin.pickmedialib.MediaModel;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared test helpers: pictures, the main looper, waiting, views by text, picker results, started screens. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Writes a solid-colour JPEG of the given size under external storage and returns its path. */
    public static String writePicture(String name, int width, int height, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs posted main-thread work until the condition holds (Glide and threads run for real). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    /** Builds and sets up the activity that the given one started last (null when none). */
    public static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Runs the work posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views under root that show the text or have it as their description. */
    public static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    /** The picker's result for the request code: the picked files. */
    public static Intent pickerResult(int requestCode, String... paths) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String path : paths) list.add(new MediaModel(path));
        return new Intent().putExtra("MediaPickerRequestCode", requestCode).putParcelableArrayListExtra("MediaPickerResult", list);
    }
}
