// Stand-in for the GDT action SDK (an ad service, not rebuilt): logs what it gets under the tag GDTAction.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i("GDTAction", "init " + userActionSetId + " " + appSecretKey);
    }

    public static void logAction(String action) {
        Log.i("GDTAction", "logAction " + action);
    }
}
