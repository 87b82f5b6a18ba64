package tai.tpbianj.pazhao.init;

import android.app.Application;

/**
 * Start-up work called from App.onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Nothing to set up: the ad stand-in keeps no state (no ad network is linked).
     */
    public static void init(Application application) {
    }
}
