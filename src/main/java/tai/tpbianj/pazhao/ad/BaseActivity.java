package tai.tpbianj.pazhao.ad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tai.tpbianj.pazhao.util.PermissionHelper;

/**
 * Base of the screens with ads (through the AdManager stand-in): banners, the hooks that run after
 * an ad, the resume and back hooks, and the camera permission chain.
 */
public abstract class BaseActivity extends tai.tpbianj.pazhao.base.BaseActivity {

    public void showBanner(ViewGroup container) {
        AdManager.getInstance().showBanner(container);
    }

    public void loadBannerAd(ViewGroup container) {
        showBanner(container);
    }

    public void showBannerAd(ViewGroup container) {
        showBanner(container);
    }

    /**
     * Interstitial, then onLayoutReady.
     */
    public void showInterstitialAd() {
        AdManager.getInstance().showInterstitial(this, this::onLayoutReady);
    }

    protected void onLayoutReady() {
    }

    /**
     * Interstitial, then onStopSave.
     */
    public void showAd() {
        AdManager.getInstance().showInterstitial(this, this::onStopSave);
    }

    protected void onStopSave() {
    }

    /**
     * Interstitial, then onPostStart.
     */
    public void startSave() {
        AdManager.getInstance().showInterstitial(this, this::onPostStart);
    }

    protected void onPostStart() {
    }

    /**
     * Rewarded video; when its screen closes, onResume runs onResumeRestore.
     */
    public void showVideoAd() {
        AdManager.getInstance().showRewardVideo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeRestore();
    }

    protected void onResumeRestore() {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        goBack();
    }

    /**
     * Leaves the screen as the system back would.
     */
    protected void goBack() {
        super.onBackPressed();
    }

    /**
     * Asks for the permissions; once all are granted, checkPermissionAndStart runs.
     */
    protected void requestCameraPermissions(String... permissions) {
        PermissionHelper.requestPermissions(this, this::checkPermissionAndStart, permissions);
    }

    /**
     * Subclasses check the permissions here and call startCamera.
     */
    protected void checkPermissionAndStart() {
    }

    protected void startCamera() {
    }

    /**
     * Lets the window draw under a transparent status bar and pads the view's top by the status bar
     * height, so its content starts below the bar.
     */
    protected void applyStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int statusBarHeight = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
