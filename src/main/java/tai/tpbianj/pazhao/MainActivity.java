/*
 * Main screen: a tab bar over a non-swipeable pager holding a home page and a settings page, plus
 * a banner ad container and a camera button. initViews builds the two tabs first, then attaches
 * the pager so setupWithViewPager finds them, then sets up the banner and the button. The button
 * only calls showInterstitial; the camera is started from the openCameraDelayed override.
 */
package tai.tpbianj.pazhao;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.activty.CameraActivity;
import tai.tpbianj.pazhao.ad.AdActivity;
import tai.tpbianj.pazhao.ad.AdConfig;
import tai.tpbianj.pazhao.ad.AdManager;
import tai.tpbianj.pazhao.base.BaseFragment;
import tai.tpbianj.pazhao.fragment.HomeFrament;
import tai.tpbianj.pazhao.fragment.SettingFragment;

public class MainActivity extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qibpz)
    AppCompatImageButton cameraButton;
    private ArrayList<BaseFragment> fragments;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    /**
     * Pager adapter serving pages straight from the given list; the list is kept by reference, so
     * the count follows its size.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public FragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> list) {
            super(fragmentManager);
            this.fragmentList = list;
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }
    }

    private void initViewPager() {
        // Page order must match the tab order in initTabSegment: index 0 is home, index 1 is
        // settings.
        this.fragments = new ArrayList<>();
        this.fragments.add(new HomeFrament());
        this.fragments.add(new SettingFragment());
        this.viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this.fragments));
        // Pages change only through the tab bar, not by swiping.
        this.viewPager.setSwipeable(false);
        // false keeps the tabs added in initTabSegment instead of rebuilding them from adapter
        // page titles, which this adapter does not supply.
        this.tabSegment.setupWithViewPager(this.viewPager, false);
    }

    private void initTabSegment() {
        // One builder makes both tabs, so settings made before the first build carry into the
        // second; only drawables and text are replaced between builds.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = this.tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        // Normal and selected text both use 13sp converted to pixels, so a label keeps its size
        // when selected.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab homeTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab mineTab = builder.build(this);
        this.tabSegment.addTab(homeTab);
        this.tabSegment.addTab(mineTab);
        // Needed after addTab so the segment lays out and draws the new tabs.
        this.tabSegment.notifyDataChanged();
    }

    private void initBannerAd() {
        // When ads are off in AdConfig, the manager is left untouched and no banner is requested.
        if (AdConfig.adsDisabled) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.setEnabled(false);
        showBanner(this.bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Replaces the default opening transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabSegment();
        initViewPager();
        initBannerAd();
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.showInterstitial();
            }
        });
    }

    @Override
    protected void openCameraDelayed() {
        super.openCameraDelayed();
        // post defers the start to the button's queue on the UI thread, after
        // super.openCameraDelayed has returned.
        this.cameraButton.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.startActivity(new Intent(MainActivity.this.context, CameraActivity.class));
            }
        });
    }
}
