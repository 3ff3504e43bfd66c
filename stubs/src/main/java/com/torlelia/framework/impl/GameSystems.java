// Stand-in for the host framework's GameSystems: holds the application and the stats server's host setting.
package com.torlelia.framework.impl;

import android.app.Application;

public class GameSystems {
    private static Application sApplication;
    private static String sHost;

    public static void init(Application application, String host) {
        sApplication = application;
        sHost = host;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getHost() {
        return sHost;
    }
}
