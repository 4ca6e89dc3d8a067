// Stand-in for EasyPrefs' Prefs: static put/get helpers over one SharedPreferences file that the
// Builder picks. A stand-in, not the library.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Offers only int, long, String and boolean get and put helpers over the file build picks, where
 * the real Prefs also handles floats, removal and contains checks.
 */
public final class Prefs {
    private static SharedPreferences preferences;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("Prefs.Builder().build() has not run");
        }
        return preferences;
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static final class Builder {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        /** true: the default preferences file, "<packageName>_preferences", as PreferenceManager names it. */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            if (useDefault) {
                preferences = context.getSharedPreferences(
                        context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            } else {
                preferences = context.getSharedPreferences(prefsName, mode);
            }
        }
    }
}
