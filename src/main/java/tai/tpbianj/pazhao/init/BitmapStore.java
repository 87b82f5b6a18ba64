package tai.tpbianj.pazhao.init;

import android.graphics.Bitmap;

/**
 * Bitmaps handed between screens.
 */
public final class BitmapStore {
    /**
     * What PsActivity hands to an editor, and what the editor hands back with RESULT_OK.
     */
    public static Bitmap editBitmap;
    /**
     * The last picture saved to the pictures folder.
     */
    public static Bitmap saveBitmap;

    private BitmapStore() {
    }
}
