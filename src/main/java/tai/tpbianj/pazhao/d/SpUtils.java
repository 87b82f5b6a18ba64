/*
 * Wraps one private SharedPreferences file, opened once in the constructor. Reads return the given
 * default when the key is absent, and writes go through apply(), so a put returns before the value
 * reaches disk.
 */
package tai.tpbianj.pazhao.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file of the given name.
 */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
