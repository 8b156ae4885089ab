/*
 * Static holders for the app's SharedPreferences and Context. preferences must be assigned before
 * getBoolean or remove is called, or those calls fail with a NullPointerException.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public static SharedPreferences preferences;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;


    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
