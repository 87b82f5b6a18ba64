// Plain stand-in for the ad SDK's manager: no ad network is linked into this build, so no ad is
// ever loaded or shown.
package tai.tpbianj.pazhao.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Ad manager stand-in. A banner leaves its container empty, an interstitial "closes" at once and
 * runs the action meant for after the ad, and a rewarded video opens RewardVideoActivity, a screen
 * that closes itself, so the opener's onResume runs as after a watched video.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The screen a real SDK would attach its ads to; the stand-in has none to attach.
     */
    public void setActivity(Activity activity) {
    }

    /**
     * Whether ads are wanted. The stand-in behaves the same either way: it never shows an ad.
     */
    public void setEnabled(boolean enabled) {
    }

    /**
     * Leaves the container empty.
     */
    public void showBanner(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * No ad to show: runs afterAd at once.
     */
    public void showInterstitial(Activity from, Runnable afterAd) {
        if (afterAd != null) {
            afterAd.run();
        }
    }

    /**
     * Opens the rewarded-video stand-in screen, which finishes at once.
     */
    public void showRewardVideo(Activity from) {
        from.startActivity(new Intent(from, RewardVideoActivity.class));
    }
}
