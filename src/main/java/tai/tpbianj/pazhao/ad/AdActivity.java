package tai.tpbianj.pazhao.ad;

/**
 * Ad screen base with the interstitial before the camera and a permission check on every resume.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Interstitial, then openCameraDelayed.
     */
    public void showInterstitial() {
        AdManager.getInstance().showInterstitial(this, this::openCameraDelayed);
    }

    protected void openCameraDelayed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCheckPermission();
    }

    protected void onResumeCheckPermission() {
    }
}
