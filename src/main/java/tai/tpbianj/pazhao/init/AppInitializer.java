package tai.tpbianj.pazhao.init;

import android.app.Application;

import tai.tpbianj.pazhao.ad.AdConfig;
import tai.tpbianj.pazhao.ad.AdManager;

/**
 * Start-up work called from App.onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Sets up the ad stand-in (no ad network is linked).
     */
    public static void init(Application application) {
        AdManager adManager = AdManager.getInstance();
        adManager.init(application);
        adManager.setEnabled(!AdConfig.adsDisabled);
    }
}
