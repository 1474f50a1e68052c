/*
 * Reads the last phone number entered from stored preferences.
 */
package com.zalriren.tempo.preferences;

public class GenericPreferences {

    public static String getLastEnteredPhone()
    {
        return PreferenceManager.get().getString(PrefKeys.last_entered_phone);
    }

}
