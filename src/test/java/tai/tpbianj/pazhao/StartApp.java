/*
 * Launches StartActivity with a launcher intent, screenshots it with any dialog on top, and taps
 * the agree button if a dialog is showing. It then follows up to three started activities, each
 * built and set up in turn, and screenshots the last one. save composes the activity's decor view
 * and, when given, the dialog's separate window into one PNG.
 */
package tai.tpbianj.pazhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import tai.tpbianj.pazhao.activty.StartActivity;

/**
 * Starts the app under Robolectric as the launcher would (not a test: surefire runs it only when
 * named, see README). Writes target/start.png (the consent dialog) and, after 同意,
 * target/main.png (the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("tai.tpbianj.pazhao", StartActivity.class.getName());
        // setup() takes the activity through create, start and resume, so any dialog shown on
        // start is already open here.
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // This can be null when consent is already stored and no dialog was shown; both uses below
        // check for that.
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(start, dialog, "target/start.png");
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.btn_agree).performClick();
        }
        Activity current = start;
        // Each pass runs posted work, then builds the next activity the current one started. The
        // loop stops early when nothing was started.
        for (int i = 0; i < 3; i++) {
            TestUtil.idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) break;
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        TestUtil.idle();
        save(current, null, "target/main.png");
        System.out.println("Started: " + current.getClass().getName() + "; screenshots in target/");
    }

    /**
     * Draws the activity's decor view into a bitmap of its size. A dialog has its own window, so
     * its decor view is drawn on top, centred.
     */
    private static void save(Activity activity, Dialog dialog, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Example at 360dp xhdpi: the root is 720px wide and StartDialog sets 85% of that,
            // 612px, so the dialog shifts (720-612)/2=54px right.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            canvas.drawARGB(0, 0, 0, 0);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
