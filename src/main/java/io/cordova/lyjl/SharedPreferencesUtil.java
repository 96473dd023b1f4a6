/*
 * Reads and writes strings in the private preferences file named FILE_NAME, and a missing key
 * reads as null. A save made with apply is seen by the next read at once and written to disk in
 * the background.
 */
package io.cordova.lyjl;

import android.content.Context;

/**
 * Strings kept in the app's one preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "lyjl";

    public static String getFromFile(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveToFile(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
