/*
 * Covers the collage flow, from template choice through picking to editing and saving, plus the
 * refusal tips and the shared degree bar. The template screen passes Type, PieceSize, ThemeId and
 * the picked MediaModel list to the editor. The editor is then checked by sampling rendered pixels
 * of the puzzle view. px draws a view into a bitmap and masks every channel to its high nibble, so
 * colours compare as 0xF00000, 0xF0 or 0xF000 instead of exact values.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.tpbianj.pazhao.TestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;

import androidx.recyclerview.widget.*;

import com.quexin.pickmedialib.*;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

import tai.tpbianj.pazhao.*;

/**
 * Native graphics lets the tests read real rendered pixels; the 720 px wide screen sets the puzzle
 * view size that the sampled points rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JigsawTest {

    @Test
    public void templatePicturesEditSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        String r = TestUtil.writePicture("r.jpg", 300, 200, Color.RED);
        String bl = TestUtil.writePicture("b.jpg", 200, 300, Color.BLUE);
        JigsawModelActivity model = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        idle();
        RecyclerView rv = model.findViewById(R.id.rv_puzzle_jigsaw);
        // The template grid is expected to use 3 spans per row.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // 1+2 columns, theme 2
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        model.findViewById(R.id.topbar_right_btn).performClick();
        Intent pick = shadowOf(model).getNextStartedActivityForResult().intent;
        // The picker's done button shows 0 of 3, so the maximum pick count equals the template's
        // piece count.
        assertEquals(1, withText(Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get().getWindow().getDecorView(), "完成(0/3)").size());
        shadowOf(model).receiveResult(pick, Activity.RESULT_OK, pickerResult(0, r, bl, "/none.jpg"));
        assertTrue(model.isFinishing());
        // After a complete pick the template screen finishes and starts the editor with Type 1,
        // PieceSize 3, ThemeId 2 and the 3 models.
        Bundle x = shadowOf(model).peekNextStartedActivity().getExtras();
        assertEquals("1 3 2 3", x.get("Type") + " " + x.get("PieceSize") + " " + x.get("ThemeId") + " "
                + x.getParcelableArrayList("MediaModel").size());

        JigsawActivity j = (JigsawActivity) TestUtil.startNext(model);
        // Loading shows a dialog; the wait ends once one has appeared and been dismissed.
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        SquarePuzzleView pv = j.findViewById(R.id.puzzleView);
        // Red, blue, ic_qs (loading order)
        assertEquals(new HashSet<>(Arrays.asList(0xF00000, 0xF0, 0xC0D0D0)), new HashSet<>(Arrays.asList(
                px(pv, 180, 360), px(pv, 540, 180), px(pv, 540, 540))));
        // A tap with DOWN and UP at the left piece selects it, which the replace button needs.
        touch(pv, MotionEvent.ACTION_DOWN, 180, 360);
        touch(pv, MotionEvent.ACTION_UP, 180, 360);
        assertNotNull(pv.getHandlingPiece());
        j.findViewById(R.id.replaceButton).performClick();
        Intent rep = shadowOf(j).getNextStartedActivityForResult().intent;
        shadowOf(j).receiveResult(rep, Activity.RESULT_OK, pickerResult(0, TestUtil.writePicture("g.jpg", 9, 9, Color.GREEN)));
        // The 9x9 green replacement loads asynchronously; the masked green 0xFF00 reads as 0xF000.
        TestUtil.waitFor(() -> px(pv, 180, 360) == 0xF000);

        j.findViewById(R.id.backgroundButton).performClick();
        idle();
        assertEquals(View.VISIBLE, j.findViewById(R.id.colorPanel).getVisibility());
        // Pressing the hue picker at its left edge (x = 0) is expected to set a red background on
        // the puzzle view.
        touch(j.findViewById(R.id.colorHuePicker), MotionEvent.ACTION_DOWN, 0, 10);
        assertEquals(Color.RED, ((ColorDrawable) pv.getBackground()).getColor());

        j.findViewById(R.id.topbar_right_btn).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(j.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(new File(App.getContext().getPicturesPath()).listFiles()[0].getPath());
        // The saved image keeps the replaced green piece. The centre point (360, 360) lies on a
        // seam between pieces and shows the red background.
        assertEquals(0xF000, saved.getPixel(180, 360) & 0xF0F0F0);
        assertEquals(Color.RED, saved.getPixel(360, 360));
    }

    @Test
    public void refusalsTipsDegreeBar() {
        JigsawModelActivity model = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        idle();
        model.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(tip("请先选择模板"));
        assertNull(shadowOf(model).getNextStartedActivity());

        Intent in = new Intent().putExtra("Type", 1).putExtra("PieceSize", 1)
                .putParcelableArrayListExtra("MediaModel", new ArrayList<>(List.of(new MediaModel("/none.jpg"))));
        // The same extras without ThemeId make the editor finish at once; adding ThemeId 0 keeps
        // it open.
        assertTrue(Robolectric.buildActivity(JigsawActivity.class, in).setup().get().isFinishing());
        JigsawActivity j = Robolectric.buildActivity(JigsawActivity.class, in.putExtra("ThemeId", 0)).setup().get();
        assertFalse(j.isFinishing());
        int[] ids = {R.id.replaceButton, R.id.rotateButton, R.id.mirrorButton, R.id.flipButton};
        String[] words = {"替换", "旋转", "镜像", "翻转"};
        // Each of the four piece actions, tried with no piece selected, shows its own tip naming
        // the action.
        for (int k = 0; k < 4; k++) {
            j.findViewById(ids[k]).performClick();
            assertTrue(tip("请先选中要" + words[k] + "的图片"));
        }

        // 边框/圆角 share the bar: 0-30 line size, 0-100 radius
        SquarePuzzleView pv = j.findViewById(R.id.puzzleView);
        View bar = j.findViewById(R.id.degreeSeekBar);
        j.findViewById(R.id.borderButton).performClick();
        // Drags far beyond the ends of the bar, so the values show its limits: 30 for line size
        // and 0 at the low end.
        drag(bar, 5000);
        assertEquals(30, pv.getLineSize());
        drag(bar, -9000);
        assertEquals(0, pv.getLineSize());
        j.findViewById(R.id.radianButton).performClick();
        drag(bar, 5000);
        // Radian mode maxes out at 100 and leaves the line size at 0 from the previous drag.
        assertEquals("0 100.0", pv.getLineSize() + " " + pv.getPieceRadian());
    }

    private static void touch(View v, int action, float x, float y) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; both times are
        // zero here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(View bar, float dx) {
        // DOWN at (100, 10) and then a MOVE shifted by dx, with no UP; the large dx values push
        // the bar to its limits.
        touch(bar, MotionEvent.ACTION_DOWN, 100, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 100 + dx, 10);
    }

    private static int px(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The mask drops alpha and the low four bits of each channel, so 0xFFFF0000 becomes
        // 0xF00000 and small rendering differences compare equal.
        return b.getPixel(x, y) & 0xF0F0F0;
    }

    private static boolean tip(String text) {
        // Assumes a dialog has been shown, since getLatestDialog would otherwise give null.
        return !withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).isEmpty();
    }
}
