// Plain stand-in for the ad SDK's manager: no ad network is linked into this build, so no ad is
// ever loaded or shown.
package tai.tpbianj.pazhao.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Ad manager stand-in. A banner leaves its container empty, an interstitial "closes" at once and
 * runs the action meant for after the ad, and a rewarded video opens RewardVideoActivity, a screen
 * that closes itself, so the opener's onResume runs as after a watched video.
 */
public final class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    private Application application;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean enabled = true;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from App.onCreate (through AppInitializer).
     */
    public void init(Application application) {
        this.application = application;
        Log.d(TAG, "ad stand-in: no ad network linked");
    }

    /**
     * The screen a real SDK would attach its ads to; kept weakly.
     */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Whether ads are wanted. The stand-in behaves the same either way: it never shows an ad.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves the container empty.
     */
    public void showBanner(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
        Log.d(TAG, "banner left empty (ads " + (enabled ? "enabled" : "disabled") + ", none linked)");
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
        Activity host = from != null ? from : activity.get();
        if (host != null) {
            host.startActivity(new Intent(host, RewardVideoActivity.class));
        } else if (application != null) {
            application.startActivity(new Intent(application, RewardVideoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
