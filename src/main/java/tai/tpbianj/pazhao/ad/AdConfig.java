package tai.tpbianj.pazhao.ad;

/**
 * Ad and analytics settings.
 */
public final class AdConfig {
    /**
     * Placeholder: the app's real umeng key is not part of this project.
     */
    public static final String umengAppKey = "umeng_app_key_placeholder";
    /**
     * When true, MainActivity skips the ad manager and its banner.
     */
    public static final boolean adsDisabled = false;

    private AdConfig() {
    }
}
