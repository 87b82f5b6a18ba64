// Replacement for the XXPermissions library (working replacement): checks and requests runtime
// permissions through the activity result registry, and opens the settings screen of a permission.
package g.c.a;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class j_2 {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    private j_2(Context context) {
        this.context = context;
    }

    /** Debug mode switch (kept for the call; no effect on behaviour). */
    public static void i(boolean debugMode) {
    }

    /** Whether every given permission is granted. */
    public static boolean d(Context context, String... perms) {
        for (String perm : perms) {
            if (!isGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system settings screen where the permission can be granted. */
    public static void l(Activity activity, String perm) {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent;
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(perm) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
        }
    }

    /** Starts a request for the given context. */
    public static j_2 m(Context context) {
        return new j_2(context);
    }

    /** Adds permissions to request. */
    public j_2 g(String... perms) {
        for (String perm : perms) {
            if (!permissions.contains(perm)) {
                permissions.add(perm);
            }
        }
        return this;
    }

    /** Requests the permissions; the result goes to callback. */
    public void h(final d_2 callback) {
        if (d(context, permissions.toArray(new String[0]))) {
            callback.a(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            callback.b(denied(), false);
            return;
        }
        final ArrayList<String> requested = new ArrayList<>(permissions);
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "g.c.a.j_2#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        holder[0].unregister();
                        ArrayList<String> granted = new ArrayList<>();
                        ArrayList<String> denied = new ArrayList<>();
                        for (String perm : requested) {
                            if (Boolean.TRUE.equals(result.get(perm)) || isGranted(context, perm)) {
                                granted.add(perm);
                            } else {
                                denied.add(perm);
                            }
                        }
                        if (!granted.isEmpty()) {
                            callback.a(granted, denied.isEmpty());
                        }
                        if (!denied.isEmpty()) {
                            callback.b(denied, false);
                        }
                    }
                });
        holder[0] = launcher;
        ArrayList<String> asked = new ArrayList<>(requested);
        if (requested.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            asked.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        launcher.launch(asked.toArray(new String[0]));
    }

    private ArrayList<String> denied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            if (!isGranted(context, perm)) {
                denied.add(perm);
            }
        }
        return denied;
    }

    private static boolean isGranted(Context context, String perm) {
        if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(perm)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    return Environment.isExternalStorageManager();
                } catch (RuntimeException e) {
                    return false;
                }
            }
            // Before Android 11 the all-files permission means the plain storage permissions.
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
