/*
 * Start serves the tests and also runs on its own as an example. load sets the host and the
 * meta-data, creates PackageApplication and calls its onCreate, forwards doInit, then waits for
 * work posted to the main looper and runs it. port starts a single StatsServer on first use and
 * shares it with every later load in the JVM. The start test takes channelId, appId, pkGid and
 * userId from system properties (defaults 100, 1001, 5001, user1), prints the log to standard
 * output and ends with doResgist.
 */
package com.torlelia.gdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torlelia.framework.impl.GameSystems;
import com.torlelia.framework.statistics.StatisticsAnalysis;
import com.torlelia.framework.util.Logger;
import com.torlelia.server.StatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The example: does the host framework's part under Robolectric, its input set with -Dname=value. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Started once and never stopped, so every test in the JVM talks to the same server.
     */
    private static HttpServer server;

    static int port() throws Exception {
        if (server == null) {
            // StatsServer binds port 0, so the system picks a free port; getPort returns the port
            // it picked.
            server = StatsServer.start();
        }
        return server.getAddress().getPort();
    }

    /** Points the host at the stats server (or at host), gives the app its meta-data, loads the plug-in, forwards doInit and waits for the answer. */
    static Activity load(String host, String channelId, String appId, String pkGid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null host means the local stats server; any other value, even "", is passed on
        // unchanged.
        GameSystems.init(app, host != null ? host : "http://127.0.0.1:" + port());
        Bundle metaData = new Bundle();
        metaData.putString("channelId", channelId);
        metaData.putString("appId", appId);
        metaData.putString("NineGamePkGid", pkGid);
        // Writes the meta-data into the package info that Robolectric's package manager serves, so
        // DeviceUtils.getMetaDataInfo and its getters return these values; a null argument is
        // stored as null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new PackageApplication().onCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StatisticsAnalysis.doInit(activity);
        // Polls up to 500 times at 10 ms, about 5 seconds, while nothing is queued on the paused
        // main looper; once something is posted, idle runs it on this thread. If nothing arrives
        // in time the loop just ends and idle has nothing to run.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Debug mode is on only with -Ddebug=true, since Boolean.getBoolean reads that system
        // property.
        Logger.setDebugMode(Boolean.getBoolean("debug"));
        Activity activity = load(null, System.getProperty("channelId", "100"), System.getProperty("appId", "1001"),
                System.getProperty("pkGid", "5001"));
        StatisticsAnalysis.doResgist(activity, System.getProperty("userId", "user1"));
    }
}
