// Stand-in for the engagement SDK's logger: logs through android.util.Log. Not packaged.
package com.brandkinesis.utils;

import android.util.Log;

public class BKUtilLogger {
    public static void devD(String message) {
        Log.d("BKUtilLogger", message);
    }

    public static void showDebugLog(String tag, String message) {
        Log.d(tag, message);
    }
}
