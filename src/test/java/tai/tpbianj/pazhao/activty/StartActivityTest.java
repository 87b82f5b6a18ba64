/*
 * Checks the first-launch consent dialog and the route from the start screen through the launcher
 * to the main screen. Agreeing finishes the start screen, starts the launcher, and the launcher
 * then starts the main screen with two tabs and two pages. A second start in the same test skips
 * the dialog, so the choice is stored across activity instances. Disagreeing finishes the start
 * screen without starting anything.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.MainActivity;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void agreeingGoesThroughLauncherToMainAndIsRemembered() {
        assertNotNull(App.getContext());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestUtil.idle();
        assertEquals(2, ((QMUITabSegment) mainActivity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(2, ((QMUIViewPager) mainActivity.findViewById(R.id.pager)).getAdapter().getCount());

        // The next start goes straight on, without the dialog.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // On a later start the screen finishes right away and starts the launcher.
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(start.isFinishing());
        // Nothing is started after declining, so the flow ends at the start screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
