// Replacement for the LitePal library (the one call made, initialize, does nothing): the app uses
// no database.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context ctx) {
    }
}
