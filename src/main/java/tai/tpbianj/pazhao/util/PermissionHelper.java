package tai.tpbianj.pazhao.util;

import android.content.Context;
import android.widget.Toast;

import g.c.a.d_2;
import g.c.a.j_2;

import java.util.List;

/**
 * Asks for permissions (through XXPermissions) and runs the callback once all are granted.
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    private PermissionHelper() {
    }

    /**
     * Granted already: the callback runs at once. Any refused: a short message, no callback.
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback, String... permissions) {
        j_2.m(context).g(permissions).h(new d_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all && callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void b(List<String> denied, boolean never) {
                Toast.makeText(context, "未获得所需权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
