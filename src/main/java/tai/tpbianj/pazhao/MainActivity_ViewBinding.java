/*
 * Binding that looks up MainActivity's four required views from its root view and assigns them to
 * its fields. findRequiredViewAsType fails if an id is missing or the view has another type, and
 * unbind does nothing, so the fields keep their views.
 */
package tai.tpbianj.pazhao;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
        mainActivity.tabSegment = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        mainActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        mainActivity.cameraButton = Utils.findRequiredViewAsType(view, R.id.qibpz, "field 'qibpz'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
