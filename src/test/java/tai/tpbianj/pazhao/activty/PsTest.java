/*
 * Tests the photo editing hub and its crop, graffiti and filter screens. The sub-screens exchange
 * the bitmap through the static BitmapStore.editBitmap and report with result codes -1 (RESULT_OK)
 * or 0 (RESULT_CANCELED). tile opens a sub-screen from the hub and stores the intent in asked,
 * which the test later feeds back through receiveResult. save presses the top bar save control and
 * waits for the screen to finish. saved then reads and deletes the single output file. The history
 * test traces the hub's undo and redo stack through a sequence of results.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.tpbianj.pazhao.R.id.*;
import static tai.tpbianj.pazhao.TestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.crop.CropImageView;
import com.zero.magicshow.widget.GraffitiView;
import g.e.a.h.b.c.b;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.ad.RewardVideoActivity;
import tai.tpbianj.pazhao.init.BitmapStore;
import tai.tpbianj.pazhao.view.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PsTest {
    /**
     * Intent of the latest sub-screen opened by tile, reused to deliver its result to the hub.
     */
    static Intent asked;

    static <T extends Activity> T open(Class<T> c, String pic) {
        return Robolectric.buildActivity(c, new Intent().putExtra("Picture", pic)).setup().get();
    }

    static PsActivity ps() throws Exception {
        // A 400x200 red picture; the hub loads it asynchronously, so this waits until the photo
        // view has a drawable.
        PsActivity ps = open(PsActivity.class, writePicture("p.jpg", 400, 200, Color.RED));
        waitFor(() -> shown(ps, photoView) != null);
        return ps;
    }

    /**
     * Clicks the tool tile in row i, checks that it launched class c, and builds that screen with
     * the same intent.
     */
    static <T extends Activity> T tile(PsActivity ps, int i, Class<T> c) {
        ((RecyclerView) ps.findViewById(recyclerView)).getChildAt(i).findViewById(qib_item).performClick();
        asked = shadowOf(ps).getNextStartedActivityForResult().intent;
        assertEquals(c.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(c, asked).setup().get();
    }

    static Bitmap shown(Activity a, int id) {
        Object d = ((ImageView) a.findViewById(id)).getDrawable();
        // Null when nothing is shown yet; any drawable other than a BitmapDrawable would throw
        // ClassCastException.
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    /**
     * Also asserts the save toast. Deleting the file keeps the one-file check valid for the next
     * save in the same test.
     */
    static Bitmap saved() {
        File[] f = new File(App.getContext().getPicturesPath()).listFiles();
        assertEquals(1, f.length);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Bitmap b = BitmapFactory.decodeFile(f[0].getPath());
        f[0].delete();
        return b;
    }

    static void down(View v, int action) {
        // Action 0 is DOWN and 1 is UP, sent at (1, 1).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /**
     * xy holds x,y pairs: the first is sent as DOWN (0), the last as UP (1) and the others as MOVE
     * (2). A single pair sends only DOWN, because the first test wins; two pairs send DOWN then
     * UP.
     */
    static void touch(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2)
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == xy.length - 2 ? 1 : 2, xy[i], xy[i + 1], 0));
    }

    static void save(Activity a) throws Exception {
        a.findViewById(qmui_dialog_edit_right_icon).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void psActivityAndCropFromIt() throws Exception {
        // An empty Picture path makes the hub finish immediately.
        assertTrue(open(PsActivity.class, "").isFinishing());
        PsActivity ps = ps();
        // The photo view and the hidden original view start with the same bitmap instance.
        assertSame(shown(ps, photoView), shown(ps, originalImageView));
        PsCropActivity c = tile(ps, 2, PsCropActivity.class);
        waitFor(() -> shown(c, cropImageView) != null);
        c.findViewById(rb_crop2).performClick();
        save(c);
        assertEquals(-1, shadowOf(c).getResultCode());
        shadowOf(ps).receiveResult(asked, -1, null);
        // rb_crop2 crops the 400x200 picture to 200 px wide, and the hub shows the result after
        // receiving RESULT_OK.
        assertEquals(200, shown(ps, photoView).getWidth());
        View cmp = ps.findViewById(compareButton), o = ps.findViewById(originalImageView);
        // Holding the compare button shows the original view and releasing it hides it again with
        // GONE.
        down(cmp, 0);
        assertEquals(View.VISIBLE, o.getVisibility());
        down(cmp, 1);
        assertEquals(View.GONE, o.getVisibility());
        save(ps);
        assertEquals(200, saved().getWidth());
        BitmapStore.editBitmap = null;
        // With no Picture and no shared bitmap, the crop screen finishes at once.
        assertTrue(open(PsCropActivity.class, null).isFinishing());
    }

    @Test
    public void unloadedPictureNeitherSavesNorEdits() throws Exception {
        // An empty temp file cannot be decoded, so saving does nothing and tool tiles start no
        // activity.
        PsActivity ps = open(PsActivity.class, File.createTempFile("bad", ".jpg").getPath());
        idle();
        ps.findViewById(qmui_dialog_edit_right_icon).performClick();
        ((RecyclerView) ps.findViewById(recyclerView)).getChildAt(0).findViewById(qib_item).performClick();
        assertNull(shadowOf(ps).getNextStartedActivityForResult());
        assertFalse(ps.isFinishing());
        for (Class<? extends Activity> c : new Class[]{PsFilterActivity.class, PsCropActivity.class}) {
            Activity a = open(c, File.createTempFile("bad", ".jpg").getPath());
            idle();
            a.findViewById(qmui_dialog_edit_right_icon).performClick();
            idle();
            assertFalse(a.isFinishing());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // Nothing was saved, so there is no toast and the pictures folder is empty.
        assertEquals(0, new File(App.getContext().getPicturesPath()).listFiles().length);
    }

    @Test
    public void historyDropsRedoStepsOnAppend() throws Exception {
        PsActivity ps = ps();
        View undo = ps.findViewById(undoButton), redo = ps.findViewById(redoButton);
        Bitmap orig = shown(ps, photoView), a = orig.copy(orig.getConfig(), false), b = orig.copy(orig.getConfig(), true);
        // Undo and redo both start disabled.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        tile(ps, 0, PsGraffitiActivity.class);
        BitmapStore.editBitmap = a;
        shadowOf(ps).receiveResult(asked, -1, null);
        // History becomes orig, a, a; one undo moves back to the second entry, which enables both
        // buttons.
        tile(ps, 2, PsCropActivity.class); // hands back the very bitmap it got
        shadowOf(ps).receiveResult(asked, -1, null);
        undo.performClick();
        assertTrue(undo.isEnabled() && redo.isEnabled());
        tile(ps, 1, PsFilterActivity.class);
        BitmapStore.editBitmap = b;
        // Appending b drops the redo entry, leaving orig, a, b with redo disabled.
        shadowOf(ps).receiveResult(asked, -1, null);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        assertSame(a, shown(ps, photoView));
        undo.performClick();
        assertSame(orig, shown(ps, photoView));
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        // Two redos walk from orig through a to b, where redo disables again.
        redo.performClick();
        redo.performClick();
        assertSame(b, shown(ps, photoView));
        assertTrue(undo.isEnabled() && !redo.isEnabled());
    }

    @Test
    public void cropPicture() throws Exception {
        // An unreadable file brings up a dialog with the picture error text.
        open(PsCropActivity.class, File.createTempFile("bad", ".jpg").getPath());
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片错误").size() == 1);
        PsCropActivity c = open(PsCropActivity.class, writePicture("c.jpg", 400, 200, Color.RED));
        CropImageView v = c.findViewById(cropImageView);
        waitFor(() -> v.getDrawable() != null);
        // Expected crop widths for the 400x200 picture, one for each ratio button, with rb_crop1
        // last.
        int[] ids = {rb_crop2, rb_crop3, rb_crop4, rb_crop5, rb_crop6, rb_crop1}, w = {200, 266, 160, 300, 400, 400};
        for (int i = 0; i < 6; i++) {
            c.findViewById(ids[i]).performClick();
            assertEquals(w[i], v.getCroppedImage().getWidth());
        }
        int vw = v.getWidth(), vh = v.getHeight();
        // Drags the crop corner from the bottom-right to the view centre with DOWN, MOVE and UP,
        // roughly halving the crop each way to about 200x100.
        touch(v, vw - 1, vh - 1, vw / 2, vh / 2, vw / 2, vh / 2);
        save(c);
        Bitmap s = saved();
        assertEquals(200, s.getWidth(), 2);
        assertEquals(100, s.getHeight(), 2);
    }
    static GraffitiView canvas(Activity g) throws Exception {
        GraffitiView v = g.findViewById(graffitiView);
        // The graffiti view becomes visible only after the picture loads.
        waitFor(() -> v.getVisibility() == View.VISIBLE);
        return v;
    }

    @Test
    public void graffiti() throws Exception {
        // Color -1 is opaque white, so untouched pixels in the saved image read -1.
        PsGraffitiActivity g = open(PsGraffitiActivity.class, writePicture("g.jpg", 400, 200, -1));
        GraffitiView v = canvas(g);
        assertEquals(g.findViewById(imageView).getHeight(), v.getHeight());
        View hue = g.findViewById(colorPicker);
        ColorPickerView shade = g.findViewById(colorShadePicker);
        touch(hue, 300, 9, 300, 9);
        touch(shade, 200, 9, 200, 9);
        int w = v.getWidth(), h = v.getHeight(), color = shade.getColor();
        // Brush stroke across the full width at a quarter of the height.
        touch(v, 0, h / 4, w, h / 4, w, h / 4);
        g.findViewById(rb_graffiti2).performClick();
        // Eraser stroke over the left half of the same row.
        touch(v, 0, h / 4, w / 2, h / 4, w / 2, h / 4);
        g.findViewById(rb_graffiti1).performClick();
        // A brush stroke at half height, which the undo then removes.
        touch(v, 0, h / 2, w, h / 2, w, h / 2);
        g.findViewById(undoButton).performClick();
        save(g);
        Bitmap s = saved();
        // Row y = 50 is a quarter of the 200 px picture: x = 300 keeps the brush colour, x = 100
        // was erased, and row 100 holds only the undone stroke.
        assertEquals(color, s.getPixel(300, 50)); // brush, eraser, undone stroke
        assertEquals(-1, s.getPixel(100, 50));
        assertEquals(-1, s.getPixel(300, 100));
        BitmapStore.editBitmap = null;
        assertTrue(open(PsGraffitiActivity.class, null).isFinishing());
        PsActivity ps = ps();
        // The first graffiti screen is saved untouched; the second draws a dot at (5, 5) before
        // saving.
        save(tile(ps, 0, PsGraffitiActivity.class));
        g = tile(ps, 0, PsGraffitiActivity.class);
        touch(canvas(g), 5, 5, 5, 5);
        save(g);
        assertEquals(-1, shadowOf(g).getResultCode());
        shadowOf(ps).receiveResult(asked, -1, null);
        // After RESULT_OK the hub shows the edited bitmap, so pixel (3, 3) is no longer red.
        assertNotEquals(Color.RED, shown(ps, photoView).getPixel(3, 3));
    }

    @Test
    public void graffitiWidthAndEraser() throws Exception {
        PsGraffitiActivity g = open(PsGraffitiActivity.class, writePicture("g.jpg", 400, 200, -1));
        GraffitiView v = canvas(g);
        SeekBar sb = g.findViewById(sizeSeekBar);
        int y = sb.getHeight() / 2, x = sb.getWidth();
        // DOWN alone leaves the width at its starting 10; only after UP does the width follow
        // progress plus 5.
        sb.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x / 2, y, 0));
        assertEquals(10, v.getGraffitiWidth(), 0);
        touch(sb, x / 2, y, x / 2, y);
        assertEquals(sb.getProgress() + 5, v.getGraffitiWidth(), 0);
        g.findViewById(rb_graffiti2).performClick();
        assertTrue(v.isEraser());
        // In eraser mode both colour pickers are INVISIBLE, so their visibilities sum to twice
        // INVISIBLE, and the bar shows progress 25.
        assertEquals(2 * View.INVISIBLE, g.findViewById(colorPicker).getVisibility() + g.findViewById(colorShadePicker).getVisibility());
        assertEquals(25, sb.getProgress());
        touch(sb, x / 4, y, x / 4, y);
        assertEquals(sb.getProgress() + 5, v.getEraserWidth(), 0);
        g.findViewById(rb_graffiti1).performClick();
        assertFalse(v.isEraser());
        assertEquals(View.VISIBLE, g.findViewById(colorPicker).getVisibility());
        // Switching back to the brush restores the bar to the brush width minus 5.
        assertEquals(v.getGraffitiWidth() - 5, sb.getProgress(), 0);
    }

    static ActivityController<PsFilterActivity> filterOf(Intent i) throws Exception {
        ActivityController<PsFilterActivity> c = Robolectric.buildActivity(PsFilterActivity.class, i).setup();
        MagicImageView m = c.get().findViewById(magicImage);
        // Waits until the image view is laid out, since filters apply to a measured view.
        waitFor(() -> m.getHeight() > 0);
        return c;
    }

    static void pick(Activity f, int i) {
        ((RecyclerView) f.findViewById(filterList)).getChildAt(i).performClick();
    }

    @Test
    public void filter() throws Exception {
        Intent i = new Intent().putExtra("Picture", writePicture("f.jpg", 400, 200, Color.GRAY));
        PsFilterActivity f = filterOf(i).get();
        MagicImageView m = f.findViewById(magicImage);
        // The list holds 16 filters; prev and next start disabled.
        assertEquals(16, ((RecyclerView) f.findViewById(filterList)).getAdapter().getItemCount());
        assertFalse(f.findViewById(prev).isEnabled() || f.findViewById(next).isEnabled());
        down(f.findViewById(compare), 0);
        assertEquals(View.VISIBLE, f.findViewById(originalImage).getVisibility());
        pick(f, 1);
        assertEquals(b.SUNRISE, m.getFilterType());
        save(f);
        assertTrue(f.findViewById(prev).isEnabled());
        // After picking filter row 1 the saved picture is no longer plain gray.
        assertNotEquals(Color.GRAY, saved().getPixel(9, 9));
        f = filterOf(i).get();
        save(f);
        // A fresh screen saved without picking writes the unchanged gray picture.
        assertEquals(Color.GRAY, saved().getPixel(9, 9));
        BitmapStore.editBitmap = null;
        assertTrue(open(PsFilterActivity.class, null).isFinishing());
        PsActivity ps = ps();
        save(f = tile(ps, 1, PsFilterActivity.class));
        // From the hub, saving without picking returns 0, while picking row 0 and saving returns
        // -1.
        assertEquals(0, shadowOf(f).getResultCode());
        pick(f = tile(ps, 1, PsFilterActivity.class), 0);
        save(f);
        assertEquals(-1, shadowOf(f).getResultCode());
        shadowOf(ps).receiveResult(asked, -1, null);
        assertNotEquals(Color.RED, shown(ps, photoView).getPixel(3, 3));
    }

    @Test
    public void paidFilterAppliesOnceOnResume() throws Exception {
        ActivityController<PsFilterActivity> c = filterOf(new Intent().putExtra("Picture", writePicture("f.jpg", 40, 20, -1)));
        MagicImageView m = c.get().findViewById(magicImage);
        pick(c.get(), 4);
        // Row 4 is not applied right away; it starts the reward video screen instead.
        assertEquals(b.NONE, m.getFilterType());
        assertEquals(RewardVideoActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        // The pending filter is applied when the screen resumes.
        waitFor(() -> m.getFilterType() == b.BLACKCAT);
        pick(c.get(), 2);
        c.pause().resume();
        idle();
        // A second resume after picking row 2 keeps that filter, so the pending one is applied
        // only once.
        assertEquals(b.SUNSET, m.getFilterType());
    }
}
