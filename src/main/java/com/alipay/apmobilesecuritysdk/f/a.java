/*
 * Stores and reads string values encrypted by CipherUtil with the key from CipherUtil.getKey(),
 * either in a named SharedPreferences file or as entries of a JSON object read through
 * CalendarHelper.readConfig(name). Each method returns null or does nothing when a name or key is
 * empty or the context is null. Each also swallows any Throwable, so a caller cannot tell a
 * missing value from a failed decrypt. The two JSON-backed methods are static synchronized, so
 * they share the class lock and never run at the same time.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.CalendarHelper;
import unnamed.CipherUtil;
import unnamed.ClipboardUtil;
import unnamed.PreferencesWriter;
import unnamed.StringTable;

public class a {
    /**
     * Reads the value stored under key and decrypts it. A missing key reads as the default "" and
     * returns null without calling decrypt.
     */
    public static String a(Context context, String prefsName, String key) {
        if (context == null || StringTable.isEmpty(prefsName) || StringTable.isEmpty(key)) {
            return null;
        }
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            String string = context.getSharedPreferences(prefsName, 0).getString(key, "");
            return StringTable.isEmpty(string) ? null : CipherUtil.decrypt(CipherUtil.getKey(), string);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Encrypts value and hands a one-entry map to PreferencesWriter.write for prefsName, so only
     * that key is written. An empty name or key, or a null context, writes nothing.
     */
    public static void a(Context context, String prefsName, String key, String value) {
        if (StringTable.isEmpty(prefsName) || StringTable.isEmpty(key) || context == null) {
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(key, CipherUtil.encrypt(CipherUtil.getKey(), value));
            PreferencesWriter.write(context, prefsName, map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Looks up key inside the JSON text returned for name and decrypts it. It returns null when
     * the text is empty, is not valid JSON, or lacks the key.
     */
    public static synchronized String a(String name, String key) {
        if (!StringTable.isEmpty(name)) {
            if (!StringTable.isEmpty(key)) {
                try {
                    String stored = CalendarHelper.readConfig(name);
                    if (StringTable.isEmpty(stored)) {
                        return null;
                    }
                    // JSONObject.getString throws when the key is absent, and the catch below
                    // turns that into null.
                    String string = new JSONObject(stored).getString(key);
                    if (StringTable.isEmpty(string)) {
                        return null;
                    }
                    return CipherUtil.decrypt(CipherUtil.getKey(), string);
                } catch (Throwable ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    // Builds the encoded entry, then clears the system property and deletes the external config file.
    public static synchronized void a(String name, String key, String value) {
        if (!StringTable.isEmpty(name)) {
            if (!StringTable.isEmpty(key)) {
                try {
                    String stored = CalendarHelper.readConfig(name);
                    JSONObject jSONObject = new JSONObject();
                    // Stored text that fails to parse is dropped, and the new entry goes into an
                    // empty object instead.
                    if (StringTable.isNotEmpty(stored)) {
                        try {
                            jSONObject = new JSONObject(stored);
                        } catch (Exception e) {
                        }
                    }
                    jSONObject.put(key, CipherUtil.encrypt(CipherUtil.getKey(), value));
                    jSONObject.toString();
                    try {
                        System.clearProperty(name);
                    } catch (Throwable ignored) {
                    }
                    if (ClipboardUtil.canAccessExternalStorage()) {
                        // The path is relative to the external storage root, for example
                        // .SystemConfig/<name>.
                        String relativePath = ".SystemConfig" + File.separator + name;
                        try {
                            if (ClipboardUtil.canAccessExternalStorage()) {
                                File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                                // A directory with that name is left in place; only a regular file
                                // is deleted.
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
