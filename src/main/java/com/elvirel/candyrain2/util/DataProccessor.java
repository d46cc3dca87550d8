/*
 * Thin wrapper over one private SharedPreferences file, myapp_prefs, storing ints, strings and
 * booleans by key. The Context lives in a static field set only by the constructor. An instance
 * must therefore be created before any static getter or setter runs, and each later construction
 * replaces the shared context.
 */
package com.elvirel.candyrain2.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataProccessor {

    public static final String PREFS_NAME = "myapp_prefs";
    private static Context context;
    public DataProccessor(Context c){
        this.context = c;
    }

    /**
     * Lets callers tell a stored value apart from the getters' fallback values.
     */
    public boolean sharedPreferenceExist(String key){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (settings.contains(key)){
            return true;
        }
        return false;
    }
    public static void setInt(String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0; sharedPreferenceExist tells them apart.
     */
    public static int getInt(String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static void setStr(String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns the marker string "DNF".
     */
    public static String getStr(String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "DNF");
    }

    public static void setBool(String key, boolean value){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key returns false.
     */
    public static boolean getBool(String key){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }
}
