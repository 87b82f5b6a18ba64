// Replacement for the pickmedialib picker library (working replacement): the picker result.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class a0 {

    private final boolean picked;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public a0(boolean picked, int requestCode, ArrayList<MediaModel> resultData) {
        this.picked = picked;
        this.requestCode = requestCode;
        this.resultData = resultData == null ? new ArrayList<MediaModel>() : resultData;
    }

    public boolean isPicked() {
        return picked;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    /** The request code given by {@link MediaPickerParameter#m(int)}. */
    public int b() {
        return requestCode;
    }
}
