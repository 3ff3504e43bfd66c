// Stand-in for the host framework's DeviceUtils: reads the application's meta-data.
package com.torlelia.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DeviceUtils {
    public static Bundle getMetaDataInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "channelId");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "appId");
    }

    private static String getMetaData(Context context, String key) {
        try {
            return getMetaDataInfo(context).getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
