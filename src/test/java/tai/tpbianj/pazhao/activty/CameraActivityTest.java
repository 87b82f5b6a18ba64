/*
 * Tests CameraActivity, opened from MainActivity, with or without camera and storage permission.
 * The first test checks tap-to-focus, that the shutter saves a photo into the pictures folder and
 * opens PsActivity, and that a chosen filter changes the photo while the no-filter button restores
 * it. The second checks the ratio, countdown, flash, switch and grid controls, and that back
 * closes the panel before it finishes. It then reopens the screen and checks that ratio, countdown
 * and filter come back as they were.
 */
package tai.tpbianj.pazhao.activty;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.zero.magicshow.core.widget.MagicCameraView2;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import tai.tpbianj.pazhao.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraActivityTest {
    private CameraActivity c;

    /**
     * Builds MainActivity, taps the view with id qibpz, runs posted work, and builds the activity
     * that was started. Permissions are granted first only when asked.
     */
    private void open(boolean granted) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, MANAGE_EXTERNAL_STORAGE);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.qibpz).performClick();
        TestUtil.idle();
        c = (CameraActivity) TestUtil.startNext(main);
    }

    private View v(int id) {
        return c.findViewById(id);
    }

    private void click(int id) {
        click(v(id));
    }

    private void click(View view) {
        view.performClick();
        TestUtil.idle();
    }

    /**
     * The camera view is the container's first child; it is null when the permissions were not
     * granted, as the first test asserts.
     */
    private MagicCameraView2 camera() {
        return (MagicCameraView2) ((ViewGroup) v(R.id.cameraContainer)).getChildAt(0);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each shot must start PsActivity with the saved file path in the "Picture" extra, and the
     * shutter must be clickable again afterwards.
     */
    private String psPicture() {
        Intent ps = shadowOf(c).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), ps.getComponent().getClassName());
        assertTrue(v(R.id.shutterButton).isClickable());
        return ps.getStringExtra("Picture");
    }

    private int photoColor() {
        Bitmap photo = BitmapFactory.decodeFile(psPicture());
        return photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }

    @Test
    public void shutterSavesAPhotoAndOpensPs() throws Exception {
        open(false);
        assertNull(camera());
        open(true);
        // A touch at (200,300) on the preview makes the focus indicator visible.
        v(R.id.cameraContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertEquals(View.VISIBLE, v(R.id.focusView).getVisibility());

        click(R.id.shutterButton);
        String photo = psPicture();
        assertEquals(new File(App.getContext().getPicturesPath()), new File(photo).getParentFile());
        Bitmap plain = BitmapFactory.decodeFile(photo);
        int plainColor = plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2);

        click(R.id.panelToggleButton);
        // The filter at index 4 gives a photo whose centre has equal red and green, unlike the
        // plain photo, so the assertions show the filter was applied.
        click(((ViewGroup) v(R.id.filterList)).getChildAt(4));
        click(R.id.shutterButton);
        int filtered = photoColor();
        assertEquals(Color.red(filtered), Color.green(filtered));
        assertNotEquals(Color.red(plainColor), Color.green(plainColor));
        click(R.id.filterNoneButton);
        click(R.id.shutterButton);
        // After the no-filter button the centre pixel equals the first, unfiltered shot exactly.
        assertEquals(plainColor, photoColor());
    }

    @Test
    public void settingsAreKeptAndRestoredAndBackClosesThePanelFirst() throws Exception {
        open(true);
        click(R.id.ratioButton);
        // The popup's "3:4" text is inside a clickable row, so its parent is clicked.
        click((View) TestUtil.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "3:4").get(0).getParent());
        // At w360dp xhdpi the screen is 720px wide, and 3:4 gives 720*4/3=960px of height.
        assertEquals(960, v(R.id.ratioContainer).getHeight());
        assertEquals(R.mipmap.ic_camera_size2, icon(R.id.ratioButton));
        click(R.id.countdownButton);
        // Flash on shows the on icon. After switching camera, one more tap shows the off icon.
        click(R.id.flashButton);
        assertEquals(R.mipmap.ic_camera_flash_on, icon(R.id.flashButton));
        click(R.id.switchButton);
        click(R.id.flashButton);
        assertEquals(R.mipmap.ic_camera_flash_off, icon(R.id.flashButton));
        click(R.id.gridButton);
        assertEquals(View.VISIBLE, v(R.id.gridImage).getVisibility());
        click(R.id.gridButton);
        assertEquals(View.GONE, v(R.id.gridImage).getVisibility());

        click(R.id.panelToggleButton);
        ViewGroup list = (ViewGroup) v(R.id.filterList);
        // Picks filter 3; it is kept and used by the delayed shot and by the reopened screen.
        list.getChildAt(3).performClick();
        // The first back only hides the open panel and leaves the activity running.
        c.onBackPressed();
        assertEquals(View.GONE, v(R.id.bottomPanel).getVisibility());
        assertFalse(c.isFinishing());

        // One tap on the countdown button set a 3-second countdown: the shot shows "3", starts
        // nothing at once, and only after 3 seconds of looper time does PsActivity open.
        click(R.id.shutterButton);
        assertEquals("3", ((TextView) v(R.id.countdownView)).getText().toString());
        assertNull(shadowOf(c).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int photo = photoColor();
        c.onBackPressed();
        assertTrue(c.isFinishing());

        // A fresh CameraActivity restores the 960px ratio, its icon and the countdown, and its
        // photo matches the earlier filtered one, so the filter was restored as well.
        open(true);
        assertEquals(960, v(R.id.ratioContainer).getHeight());
        assertEquals(R.mipmap.ic_camera_size2, icon(R.id.ratioButton));
        assertEquals("3", ((TextView) v(R.id.countdownView)).getText().toString());
        click(R.id.shutterButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(photo, photoColor());
    }
}
