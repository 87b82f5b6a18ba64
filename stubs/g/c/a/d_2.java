// Replacement for the XXPermissions library (working replacement): the permission request callback.
package g.c.a;

import java.util.List;

public interface d_2 {

    /** Called with the granted permissions; all is true when every requested one was granted. */
    void a(List<String> granted, boolean all);

    /** Called with the denied permissions. */
    default void b(List<String> denied, boolean never) {
    }
}
