/*
 * Reads and writes single values in a private SharedPreferences file named after the package
 * unless another name is given. Each call looks the file up again by name, and the getters return
 * the given default when reading throws.
 */
package mobile.audiorecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsStore {
    private final Context context;
    private final String prefsName;

    public SettingsStore(Context ctx) {
        context = ctx;
        prefsName = context.getPackageName();
        Log.i("Config", prefsName);
    }

    public SettingsStore(Context ctx, final String prefs) {
        context = ctx;
        prefsName = prefs;
        Log.i("Config", prefs);
    }

    /**
     * Commits an editor holding no changes, synchronously, so it writes nothing of its own.
     */
    @SuppressLint("ApplySharedPref")
    public void commit() {
        SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        ppreff.edit().commit();
    }

    public boolean getBoolean(final String key, boolean defaultValue) {
        try {
            SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return ppreff.getBoolean(key, defaultValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public Integer getInteger(String key, Integer defaultValue) {
        try {
            SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A null default always throws on unboxing inside the try, so the method then returns
            // null even when the key holds a value.
            return ppreff.getInt(key, defaultValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        try {
            SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return ppreff.getString(key, defaultValue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ppreff.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public void putInteger(String key, Integer value) {
        SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ppreff.edit();
        // A null value throws on unboxing and, with no catch here, the exception reaches the
        // caller.
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences ppreff = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ppreff.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
