// Replacement for the QMUI arch swipe-back activity manager (init only): does nothing, as no
// screen uses swipe-back.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class e_2 {

    public static void d(Application application) {
    }
}
