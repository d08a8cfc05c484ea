package com.zentalin.unlimited;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, kept in one SharedPreferences file.
 */
public class Settings {
    private final SharedPreferences preferences;

    public Settings(Context context) {
        // Every Settings instance opens the same private "settings" file, so they all see one set
        // of values.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() writes to disk later, but later reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * False when the key was never stored.
     */
    public boolean getBoolean(String key) {
        // Reading a key stored as another type throws ClassCastException; the same holds for the
        // other getters.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A stored 0 and a missing key both read as 0; contains() tells them apart.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
