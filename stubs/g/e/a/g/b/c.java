// Stand-in for the magicshow MagicParams: the application context handed over by the app at start-up.
package g.e.a.g.b;

import android.content.Context;

public class c {
    public static Context a;

    private c() {
    }
}
