// Stand-in for the host framework's Logger: logs through android.util.Log; debug mode is a setting.
package com.torlelia.framework.util;

import android.util.Log;

public class Logger {
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }
}
