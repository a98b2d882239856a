/*
 * Static helpers that read and write strings and ints in one private preferences file, with public
 * key-name constants for callers. Saves use commit(), which writes synchronously on the calling
 * thread. Reads fall back to an empty string or 0 when a key is missing, and strings can also take
 * a caller-supplied default.
 */
package com.example.universalremote;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static String title_category = "title_category";
    private static String SHARED_PREFS_FILE_NAME = "remote_control_shared_prefs";


    public static String Database_Creation = "DB_FLAG";

    public static String Set_Title = "Set_Title";
    public static String MORE_APP_INDEX = "more_app_index";
    public static String FULL_AD_IMAGE = "FULL_AD_IMAGE";

    /**
     * Each call looks up the file again by name through the given Context.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public static void save(Context ctx, String key, String value) {
        getPrefs(ctx).edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key) {
        return getPrefs(ctx).getString(key, "");
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getPrefs(ctx).getString(key, defValue);
    }

    public static void save(Context ctx, String key, int value) {
        getPrefs(ctx).edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key) {
        return getPrefs(ctx).getInt(key, 0);
    }


}
