/*
 * One shared instance reads and writes typed values by key. Each call fetches the preferences file
 * again through the application, so it works only after the application's onCreate has set Tempo's
 * instance.
 */
package com.zalriren.tempo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalriren.tempo.Tempo;

/**
 * Key-value store over the SharedPreferences named PrefKeys.prefName. An absent key reads as null
 * for strings and 0 for numbers; writing a null string removes the key.
 */
public class PreferenceManager {

    private static final PreferenceManager instance = new PreferenceManager();

    private PreferenceManager() {
    }

    public static PreferenceManager get() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Tempo.get().getSharedPreferences(PrefKeys.prefName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences().getFloat(key, 0);
    }

    public void setFloat(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    /**
     * Removes every key in this file, strings and numbers alike.
     */
    public void clear() {
        preferences().edit().clear().apply();
    }
}
