/*
 * Robolectric tests that drive the plug-in through Start.load against the local stats server and
 * check two records: the requests kept in StatsServer.REQUESTS and the lines logged under the tag
 * GDTAction. All of this state is static, so reset empties it before each test. Without that,
 * handlers left in StatisticsAnalysis by an earlier test would be called again by doInit, and
 * requests from earlier tests would stay in the list.
 */
package com.torlelia.gdt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torlelia.framework.statistics.StatisticsAnalysis;
import com.torlelia.server.StatsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PackageApplicationTest {

    @Before
    public void reset() throws Exception {
        // The list is private and final, so it is cleared in place through reflection rather than
        // replaced.
        Field handlers = StatisticsAnalysis.class.getDeclaredField("sStatistics");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        // Set back to null so that nothing an earlier load stored there carries over into the next
        // test.
        Field gameApi = GameServices.class.getDeclaredField("sGameApi");
        gameApi.setAccessible(true);
        gameApi.set(null, null);
        StatsServer.REQUESTS.clear();
    }

    /**
     * Joins every message logged under GDTAction, each followed by ';', so an empty result means
     * GDTAction was never called.
     */
    private static String gdt() {
        StringBuilder got = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAction")) {
            got.append(item.msg).append(';');
        }
        return got.toString();
    }

    @Test
    public void loadRegistersTheHandlerThatTheHostForwardsTo() throws Exception {
        Start.load(null, "100", "9999", null);
        // The server prints only the lookup of the pkgId header; with a null pkGid in the
        // meta-data it reads null, so no header under any casing of that name was sent.
        assertEquals("[/general/statsinfo?appId=9999&channelId=100 pkgId/pkGid headers: null]", StatsServer.REQUESTS.toString());
    }

    @Test
    public void initStartsGdtWithTheServersKeys() throws Exception {
        Start.load(null, "100", "1001", "5001");
        // The server's header lookup ignores case, so values sent under any casing of pkgId land
        // in one list; two 5001 entries mean the value arrived twice.
        assertEquals("[/general/statsinfo?appId=1001&channelId=100 pkgId/pkGid headers: [5001, 5001]]", StatsServer.REQUESTS.toString());
        // The init keys are the ones the server answered for appId 1001, and START_APP is logged
        // right after init.
        assertEquals("init 1110001 5f2c8e1a9b3d4f60;logAction START_APP;", gdt());
    }

    @Test
    public void initRefusedWithAnErrorCodeOrAMissingKey() throws Exception {
        // Each pass calls reset again because every load adds to the same static state; after
        // either answer, neither init nor doResgist's REGISTER may reach GDTAction.
        for (String appId : new String[] {"9999", "1002"}) {
            reset();
            Activity activity = Start.load(null, "100", appId, "5001");
            StatisticsAnalysis.doResgist(activity, "user1");
            assertEquals(1, StatsServer.REQUESTS.size());
            assertEquals("", gdt());
        }
    }

    @Test
    public void registerIsLoggedAfterInit() throws Exception {
        // pkGid is null here, yet init is still logged, so the keys come from the server's answer
        // and the missing header does not stop them; REGISTER then follows START_APP.
        Activity activity = Start.load(null, "100", "1001", null);
        StatisticsAnalysis.doResgist(activity, "user1");
        assertEquals("init 1110001 5f2c8e1a9b3d4f60;logAction START_APP;logAction REGISTER;", gdt());
    }

    @Test
    public void serverHostComesFromTheApksHostEntry() throws Exception {
        // The entry's name carries the server's address, and the host passed below is "", so the
        // single request asserted at the end can only have been sent to the address read from that
        // name.
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/jw_host_127.0.0.1:" + Start.port()));
        }
        // Points the application's sourceDir at the temporary zip, so code that opens the
        // application's apk reads this file instead.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        Start.load("", "100", "1001", null);
        assertEquals(1, StatsServer.REQUESTS.size());
    }
}
