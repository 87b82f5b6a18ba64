package tai.tpbianj.pazhao.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.*;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.*;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.youth.banner.Banner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import tai.tpbianj.pazhao.*;
import tai.tpbianj.pazhao.activty.*;
import tai.tpbianj.pazhao.entity.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity main;
    View home;
    String pic;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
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
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, 0, 9, 9, 0)));
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        assertEquals(R.mipmap.banner1, banner.getAdapter().getData(0));
    }

    @Test
    public void tutorialPlaysAndBeautifyOpensPs() {
        RecyclerView rv = home.findViewById(R.id.rv), rv1 = home.findViewById(R.id.rv1);
        assertEquals(6, rv.getChildCount());
        assertEquals(12, rv1.getChildCount());
        assertEquals(2, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getLineCount());
        VideoModel m = VideoModel.getVideos().get(3);
        View item = rv1.getChildAt(3);
        assertEquals(m.name, ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((ImageView) item.findViewById(R.id.iv_cover)).getDrawable() instanceof ColorDrawable);
        item.performClick();
        idle();
        var c = Robolectric.buildActivity(SimplePlayer.class, shadowOf(main).getNextStartedActivity()).setup();
        var player = c.get();
        NiceVideoPlayer p = player.findViewById(R.id.video_player);
        assertTrue(p.isPlaying());
        assertEquals(1, find(p, m.rawId).size());
        assertEquals(1, find(p, m.name).size());
        find(p, "全屏").get(0).performClick();
        assertTrue(p.b());
        player.onBackPressed();
        assertFalse(p.b() || player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        c.destroy();
        assertFalse(p.isPlaying());

        home.findViewById(R.id.qib1).performClick();
        idle();
        Intent req = shadowOf(main).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, req).setup().get();
        ((RecyclerView) find(picker.getWindow().getDecorView(), "media_grid").get(0)).getChildAt(0).performClick();
        shadowOf(main).receiveResult(req, -1, shadowOf(picker).getResultIntent());
        Intent ps = shadowOf(main).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), ps.getComponent().getClassName());
        assertEquals(pic, ps.getStringExtra("Picture"));
    }

    /** Dispatch codes, request codes routing the first file */
    @Test
    public void buttonsDispatchAndPickerCodesRoute() {
        int[] ids = {R.id.qib2, R.id.qtv1, R.id.qtv2, R.id.qtv3, R.id.qtv4, R.id.qtv5};
        Class<?>[] to = {AlbumActivity.class, PsGraffitiActivity.class, PsFilterActivity.class,
                PsCropActivity.class, CompressActivity.class, JigsawModelActivity.class};
        for (int k = 0; k < 6; k++) {
            home.findViewById(ids[k]).performClick();
            idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (k > 0 && k < 4) {
                assertEquals(k, param(next)[3]);
                shadowOf(main).receiveResult(next, -1, result(k, pic, "/x.jpg"));
                next = shadowOf(main).getNextStartedActivity();
                assertEquals(pic, next.getStringExtra("Picture"));
            }
            assertEquals(to[k].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void unhostedFragments() {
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
        String[] tips = {pic, "选择了2张图片", "选择了2个视频", "选择了2个音频"};
        for (int k = 0; k < 4; k++) {
            fs[3].getView().findViewById(ids[k]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertArrayEquals(new int[]{kinds[k], k > 0 ? 9 : 1, 1, k + 1}, param(next));
            shadowOf(a).receiveResult(next, -1, result(k + 1, pic, "/x.mp3"));
            idle();
            assertEquals(1, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tips[k]).size());
        }
    }

    /** kind, max, min, request code */
    static int[] param(Intent i) {
        Parcel p = Parcel.obtain();
        ((Parcelable) i.getParcelableExtra("MediaPickerParameter")).writeToParcel(p, 0);
        p.setDataPosition(0);
        return new int[]{p.readInt(), p.readInt(), p.readInt(), p.readInt()};
    }

    static Intent result(int code, String... paths) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String s : paths) list.add(new MediaModel(s));
        return new Intent().putExtra("MediaPickerRequestCode", code).putParcelableArrayListExtra("MediaPickerResult", list);
    }

    static ArrayList<View> find(View v, String text) {
        ArrayList<View> out = new ArrayList<>();
        v.findViewsWithText(out, text, 3);
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
