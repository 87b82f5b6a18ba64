// Replacement for the image preview library (working replacement): builder that opens
// ImagePreviewActivity for one image.
package f.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a {

    private static final a INSTANCE = new a();

    private Context context;
    private String path;
    private boolean showDownloadButton;
    private int zoomTransitionMillis;

    /** The shared instance. */
    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    /** Image path. */
    public a G(String path) {
        this.path = path;
        return this;
    }

    public a H(boolean showDownloadButton) {
        this.showDownloadButton = showDownloadButton;
        return this;
    }

    /** Fade-in time of the image. */
    public a I(int zoomTransitionMillis) {
        this.zoomTransitionMillis = zoomTransitionMillis;
        return this;
    }

    /** Opens the preview screen. */
    public void J() {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.EXTRA_PATH, path)
                .putExtra(ImagePreviewActivity.EXTRA_DOWNLOAD, showDownloadButton)
                .putExtra(ImagePreviewActivity.EXTRA_DURATION, zoomTransitionMillis);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Context starter = context;
        context = null;
        starter.startActivity(intent);
    }
}
