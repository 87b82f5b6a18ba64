/*
 * Tests AlbumActivity against real files in App's pictures folder. One test grants the storage
 * permission before start and checks that only the pictures are listed, that a tap opens a picture
 * and that the back button finishes. The other refuses the permission, checks the prompt and the
 * settings button, grants it, checks that resuming reloads, and finally checks the empty message.
 * Loading is asynchronous, so results are awaited with TestUtil.waitFor.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import tai.tpbianj.pazhao.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumActivityTest {
    /**
     * MANAGE_EXTERNAL_STORAGE is the permission the activity asks for; the settings action checked
     * below is the one for all-files access.
     */
    static final String PERM = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /**
     * Concatenates the text of the visible TextViews under v, depth first, each followed by "|". A
     * hidden view contributes nothing, its children included. Buttons are TextViews, so their
     * labels appear too.
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * TestUtil writes the picture under DCIM, and it is then renamed into the pictures folder the
     * activity lists. The returned file is the renamed one.
     */
    static File save(String name, int w, int h) throws Exception {
        File f = new File(App.getContext().getPicturesPath(), name);
        new File(TestUtil.writePicture(name, w, h, 0xff00ff00)).renameTo(f);
        return f;
    }

    @Test
    public void showsSavedPicturesAndOpensOne() throws Exception {
        // Granting before setup lets the activity load at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        save("a.jpg", 200, 100);
        save("b.jpg", 90, 160);
        // A non-picture file in the same folder; the count of 2 below shows it is left out of the
        // grid.
        new File(App.getContext().getPicturesPath(), "note.txt").createNewFile();
        AlbumActivity act = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = act.findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> grid.getChildCount() == 2 && grid.getVisibility() == View.VISIBLE);
        // The grid shows four columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.getChildAt(0).performClick();
        // The tap starts an activity with a "path" extra pointing into the pictures folder.
        String path = shadowOf(act).getNextStartedActivity().getStringExtra("path");
        assertEquals(App.getContext().getPicturesPath(), new File(path).getParent());

        act.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void refusedThenGrantedInSettingsThenEmpty() throws Exception {
        // The controller is kept so that the same activity can be paused and resumed after the
        // grant.
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity act = c.get();
        View empty = act.findViewById(R.id.emptyView);
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, so the activity is answered with a refusal.
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        // Expected: the refusal message, an empty text view, then the button label.
        assertEquals("未授予访问存储权限，无法访问本地我的作品！||去授权|", texts(empty));
        // The empty view's only button is the one tapped here; it opens the all-files access
        // settings screen.
        CompressActivityTest.find(empty, Button.class).performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(act).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        File f = save("a.jpg", 20, 20);
        // Pausing and resuming makes the activity check the permission again and load the newly
        // saved picture.
        c.pause().resume();
        RecyclerView grid = act.findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> grid.getChildCount() == 1 && empty.getVisibility() != View.VISIBLE);

        // With its only picture deleted, a freshly built activity shows the empty message instead
        // of the grid.
        f.delete();
        act = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        View e = act.findViewById(R.id.emptyView);
        TestUtil.waitFor(() -> texts(e).equals("暂无我的作品|"));
    }
}
