/*
 * Drives the picture compression screen end to end under Robolectric, with real pixel decoding and
 * encoding. Each test starts from a fresh activity and a 200x100 red JPEG written by the setup
 * method. Tests choose pictures through the picker result and then set the width, height or size
 * controls. The compress helper picks a mode and a format, runs the job, waits for the activity to
 * finish and returns the single output file. kind then reports that file's extension, decoded MIME
 * type and pixel size.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaPickerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;

import tai.tpbianj.pazhao.*;

/**
 * Native graphics mode makes BitmapFactory decode and encode real images, so output formats and
 * sizes can be checked. The qualifiers fix the screen at 360x640 dp at xhdpi, which is 720x1280
 * px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompressActivityTest {
    /**
     * Activity under test; built in start and rebuilt by a test once an earlier instance has
     * finished.
     */
    CompressActivity act;
    /**
     * Path of the 200x100 red JPEG that pickA hands back as the picked picture.
     */
    String a;

    @Before
    public void start() throws Exception {
        // The permission is granted before the activity is built, so its setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        a = TestUtil.writePicture("a.jpg", 200, 100, 0xffff0000);
        act = Robolectric.buildActivity(CompressActivity.class).setup().get();
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * cls. It returns null when nothing matches, and a non-ViewGroup ends the search at itself.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    /**
     * A SeekBar takes an Integer progress; any other view is cast to TextView and given a String,
     * so a mismatched value throws ClassCastException.
     */
    void set(int id, Object s) {
        View v = act.findViewById(id);
        if (v instanceof SeekBar) ((SeekBar) v).setProgress((Integer) s);
        else ((TextView) v).setText((String) s);
    }

    /**
     * Reads the first TextView found in the most recent dialog's window, which is where these tip
     * dialogs put their message.
     */
    String tip() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).getText().toString();
    }

    /**
     * getNextStartedActivityForResult removes the intent from the shadow's queue, so each request
     * needs its own click on the pick control.
     */
    Intent pickRequest() {
        click(R.id.l_pick);
        return shadowOf(act).getNextStartedActivityForResult().intent;
    }

    /**
     * Selects the compression mode radio button, opens the format popup and clicks list position
     * format, which is also passed as the item id.
     */
    File compress(int type, int format) throws Exception {
        ((RadioButton) act.findViewById(type)).setChecked(true);
        click(R.id.l_compress_pic);
        ListView formats = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        TestUtil.idle();
        // Row index 2 must exist and end inside the list's height, so the popup shows at least
        // three format rows without scrolling.
        assertTrue(formats.getChildAt(2).getBottom() <= formats.getHeight());
        formats.performItemClick(null, format, format);
        click(R.id.tv_compress);
        TestUtil.waitFor(act::isFinishing);
        assertEquals("压缩完成~", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected in the pictures folder, so a test that compresses twice
        // deletes the first output before the second run.
        File[] out = new File(App.getContext().getPicturesPath()).listFiles();
        assertEquals(1, out.length);
        return out[0];
    }

    /**
     * Rows are laid out asynchronously, so it waits for a child before clicking the delete icon of
     * the first row.
     */
    void removeFirst() throws Exception {
        RecyclerView row = act.findViewById(R.id.rv_list);
        TestUtil.waitFor(() -> row.getChildCount() > 0);
        row.getChildAt(0).findViewById(R.id.iv_item2).performClick();
    }

    void pickA() {
        shadowOf(act).receiveResult(pickRequest(), Activity.RESULT_OK, TestUtil.pickerResult(0, a));
    }

    /**
     * The greedy regex strips everything through the last dot, leaving the extension. A 50x40 JPEG
     * named x.jpg gives "jpg image/jpeg 50x40".
     */
    static String kind(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(f.getPath(), o);
        return f.getName().replaceAll(".*\\.", "") + " " + o.outMimeType + " " + o.outWidth + "x" + o.outHeight;
    }

    @Test
    public void picksRemovesAndCompressesByWidthAndHeight() throws Exception {
        TestUtil.writePicture("b.jpg", 120, 80, 0xff0000ff);
        Intent request = pickRequest();
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, request).setup().get();
        RecyclerView grid = find(picker.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();
            TestUtil.idle();
        }
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("已选择2张图片", text(R.id.tv_selected_count));

        // Reopening the picker shows 2 of 100 selected, so the current selection travels in the
        // pick request.
        picker = Robolectric.buildActivity(MediaPickerActivity.class, pickRequest()).setup().get();
        assertEquals("完成(2/100)", find(picker.getWindow().getDecorView(), Button.class).getText().toString());

        removeFirst();
        assertEquals("已选择1张图片", text(R.id.tv_selected_count));
        set(R.id.et_width, "50");
        set(R.id.et_height, "40");
        // Width and height mode with format 0 must produce a JPEG of exactly the entered 50x40.
        assertEquals("jpg image/jpeg 50x40", kind(compress(R.id.rb_type1, 0)));
    }

    @Test
    public void messagesLabelsAndCount() throws Exception {
        click(R.id.tv_compress);
        assertEquals("请选择图片", tip());
        pickA();
        assertEquals("已选择1张图片", text(R.id.tv_selected_count));
        click(R.id.tv_compress);
        assertEquals("请输入压缩宽", tip());
        set(R.id.et_width, "50");
        click(R.id.tv_compress);
        assertEquals("请输入压缩高", tip());
        set(R.id.sb_width, 40);
        set(R.id.sb_size, 30);
        // Both labels are expected to read progress plus 10: sb_width 40 shows "50" and sb_size 30
        // shows "40%".
        assertEquals("50", text(R.id.tv_width));
        assertEquals("40%", text(R.id.tv_size));
        removeFirst();
        // Removing the only picture clears the count label instead of showing zero.
        assertEquals("", text(R.id.tv_selected_count));
    }

    @Test
    public void sizeModeAndQualityModeWithFormats() throws Exception {
        pickA();
        set(R.id.sb_width, 40);
        File out = compress(R.id.rb_type2, 2);
        assertEquals("webp image/webp 100x50", kind(out));
        out.delete();

        // The first activity finished after compressing, so a new one is built for the
        // quality-mode run.
        act = Robolectric.buildActivity(CompressActivity.class).setup().get();
        pickA();
        set(R.id.sb_size, 0);
        // Quality mode with the size bar at 0 and format 1 is expected to give a .jpeg file of
        // 180x90.
        assertEquals("jpeg image/jpeg 180x90", kind(compress(R.id.rb_type3, 1)));
    }
}
