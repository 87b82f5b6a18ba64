/*
 * Robolectric tests of the home tab of MainActivity and of four fragments hosted outside it.
 * Native graphics and a fixed 360x640 dp xhdpi screen keep layout results such as line counts,
 * ellipsis and the number of laid-out rows stable. setUp grants storage access, writes a 40x30 red
 * JPEG and takes the first fragment's view as the home page. The tests follow started intents and
 * feed picker results back with result code -1, which is RESULT_OK. param decodes the picker
 * parameters that each request carries.
 */
package tai.tpbianj.pazhao.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.tpbianj.pazhao.TestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.*;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.MediaPickerActivity;
import com.youth.banner.Banner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

import tai.tpbianj.pazhao.*;
import tai.tpbianj.pazhao.activty.*;
import tai.tpbianj.pazhao.entity.VideoModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    MainActivity main;
    View home;
    String pic;

    @Before
    public void setUp() throws Exception {
        // The grant lets the media picker list the picture written below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // 0xFFFF0000 is opaque red. Its path, pic, is what the tests expect back as the "Picture"
        // extra.
        pic = TestUtil.writePicture("a.jpg", 40, 30, 0xFFFF0000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
        idle();
    }

    @Test
    public void tabsSwitchPages() {
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        tabs.selectTab(1);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // Action 0 is ACTION_DOWN at (9, 9). A false result means the pager does not take swipes,
        // so pages change only through the tabs.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, 0, 9, 9, 0)));
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        assertEquals(R.mipmap.banner1, banner.getAdapter().getData(0));
    }

    @Test
    public void tutorialPlaysAndBeautifyOpensPs() {
        RecyclerView rv = home.findViewById(R.id.rv), rv1 = home.findViewById(R.id.rv1);
        // At this screen size rv lays out 6 rows and rv1 lays out 12.
        assertEquals(6, rv.getChildCount());
        assertEquals(12, rv1.getChildCount());
        TextView title = rv.getChildAt(0).findViewById(R.id.tv_name);
        // The first title wraps to two lines and its second line is cut with an ellipsis.
        assertEquals(2, title.getLineCount());
        assertTrue(title.getLayout().getEllipsisCount(1) > 0);
        VideoModel m = VideoModel.getVideos().get(3);
        View item = rv1.getChildAt(3);
        assertEquals(m.name, ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        item.performClick();
        idle();
        var c = Robolectric.buildActivity(SimplePlayer.class, shadowOf(main).getNextStartedActivity()).setup();
        var player = c.get();
        View p = player.findViewById(R.id.video_player);
        assertEquals(1, withText(p, m.rawId).size());
        assertEquals(1, withText(p, m.name).size());
        // The first back press only leaves full screen, so the player must still be open. The
        // second back press finishes it.
        withText(p, "全屏").get(0).performClick();
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        c.destroy();

        // qib1 opens the picker. Tapping the first cell of the grid, found through its
        // "media_grid" description, and relaying the picker's result makes main start PsActivity
        // with the picked path.
        home.findViewById(R.id.qib1).performClick();
        idle();
        Intent req = shadowOf(main).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, req).setup().get();
        ((RecyclerView) withText(picker.getWindow().getDecorView(), "media_grid").get(0)).getChildAt(0).performClick();
        shadowOf(main).receiveResult(req, -1, shadowOf(picker).getResultIntent());
        Intent ps = shadowOf(main).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), ps.getComponent().getClassName());
        assertEquals(pic, ps.getStringExtra("Picture"));
    }

    /** Dispatch codes, request codes routing the first file */
    @Test
    public void buttonsDispatchAndPickerCodesRoute() {
        // Buttons at k = 1 to 3 first open the picker, with k as the request code, which is the
        // fourth field of param. Two files are returned, and only the first is passed on as
        // "Picture". The other buttons start their screen directly.
        int[] ids = {R.id.qib2, R.id.qtv1, R.id.qtv2, R.id.qtv3, R.id.qtv4, R.id.qtv5};
        Class<?>[] to = {AlbumActivity.class, PsGraffitiActivity.class, PsFilterActivity.class,
                PsCropActivity.class, CompressActivity.class, JigsawModelActivity.class};
        for (int k = 0; k < 6; k++) {
            home.findViewById(ids[k]).performClick();
            idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (k > 0 && k < 4) {
                assertEquals(k, param(next)[3]);
                shadowOf(main).receiveResult(next, -1, pickerResult(k, pic, "/x.jpg"));
                next = shadowOf(main).getNextStartedActivity();
                assertEquals(pic, next.getStringExtra("Picture"));
            }
            assertEquals(to[k].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void unhostedFragments() {
        // A bare FragmentActivity hosts each fragment in turn by replacing its content view.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] fs = {new Tab2Frament(), new Tab3Frament(), new Tab4Fragment(), new TestFragment()};
        String[] titles = {"明星", "壁纸", "语录", a.getString(R.string.app_name)};
        for (int k = 0; k < 4; k++) {
            a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fs[k]).commitNow();
            QMUITopBarLayout bar = fs[k].getView().findViewById(R.id.topbar);
            assertEquals(titles[k], bar.getTitleView().getText());
        }
        int[] ids = {R.id.pickImageButton, R.id.pickVideosButton, R.id.pickAudiosButton, R.id.pickFilesButton};
        int[] kinds = {0, 0, 1, 2};
        // The first button shows the picked path. The others show a count of the two files
        // returned.
        String[] tips = {pic, "选择了2张图片", "选择了2个视频", "选择了2个音频"};
        for (int k = 0; k < 4; k++) {
            fs[3].getView().findViewById(ids[k]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Expected fields are kind, max, min and request code. Max is 1 for the first button
            // and 9 for the rest, min is always 1, and the request code is k + 1.
            assertArrayEquals(new int[]{kinds[k], k > 0 ? 9 : 1, 1, k + 1}, param(next));
            shadowOf(a).receiveResult(next, -1, pickerResult(k + 1, pic, "/x.mp3"));
            idle();
            // The newest dialog must show the tip text exactly once.
            assertEquals(1, withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tips[k]).size());
        }
    }

    /** kind, max, min, request code */
    static int[] param(Intent i) {
        // Reads the first four ints that the parameter object writes to a parcel. The result is
        // only right if those four ints lead its parcel data in this order.
        Parcel p = Parcel.obtain();
        ((Parcelable) i.getParcelableExtra("MediaPickerParameter")).writeToParcel(p, 0);
        // The parcel is rewound so that reading starts at the data just written.
        p.setDataPosition(0);
        return new int[]{p.readInt(), p.readInt(), p.readInt(), p.readInt()};
    }
}
