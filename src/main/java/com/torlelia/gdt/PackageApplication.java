/*
 * Registers a statistics hook with the framework when the application starts. doInit requests
 * action-set credentials, keyed by channel and app id, on the io scheduler. On the main thread it
 * then initialises GDTAction with them and logs START_APP. mInitSuccess is set only on that
 * success path and gates the REGISTER action in doResgist. The other lifecycle and event callbacks
 * do nothing.
 */
package com.torlelia.gdt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torlelia.framework.core.IPackage;
import com.torlelia.framework.impl.GameSystems;
import com.torlelia.framework.statistics.IEvent;
import com.torlelia.framework.statistics.IStatistics;
import com.torlelia.framework.statistics.StatisticsAnalysis;
import com.torlelia.framework.util.DeviceUtils;
import com.torlelia.framework.util.MapUtils;
import com.torlelia.library.rxandroid.schedulers.AndroidSchedulers;
import com.torlelia.library.rxjava.functions.Consumer;
import com.torlelia.library.rxjava.schedulers.Schedulers;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;

public class PackageApplication implements IPackage {

    @Override
    public void onCreate(final Application application) {
        try {
            // Exceptions and Errors are swallowed so that a failure here cannot stop the
            // application's onCreate.
            StatisticsAnalysis.addStatistics(new GDTImpl());
        } catch (Exception | Error e) {
        }
    }

    private static class GDTImpl implements IStatistics, IEvent {
        /**
         * Set in the response consumer, which runs on the main thread. It stays false if the
         * request fails or returns incomplete credentials, and then REGISTER is never logged.
         */
        private boolean mInitSuccess = false;
        private List<Integer> mReport = new ArrayList<Integer>();

        public void doInit(final Activity activity) {
            String pkgid = getPkGid();
            MapUtils params = null;
            // Without a package id, only body parameters are sent. With one, a pkGid entry is also
            // put into the header map.
            if (TextUtils.isEmpty(pkgid)) {
                params = MapUtils
                        .create()
                        .put("channelId", DeviceUtils.getChannelId(activity))
                        .put("appId", DeviceUtils.getAppId(activity));
            } else {
                params = MapUtils
                        .create()
                        .put("channelId", DeviceUtils.getChannelId(activity))
                        .putHeader("pkGid", getPkGid())
                        .put("appId", DeviceUtils.getAppId(activity))
                ;
            }
            // Network work runs on Schedulers.io, and the result is delivered on the main thread,
            // where GDTAction.init receives the activity.
            GameServices
                    .gameApi()
                    .statisInfo(params.buildHeader(), params.buildBody())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BeanStatistics>() {
                        @Override
                        public void accept(BeanStatistics data) throws Exception {
                            // The code must be 0 and both credentials non-empty. Otherwise nothing
                            // is initialised and the request is not retried.
                            if (data != null && data.getCode() == 0
                                    && !TextUtils.isEmpty(data.getGdtAppSecretKey())
                                    && !TextUtils.isEmpty(data.getGdtUserActionSetId())
                            ) {
                                GDTAction.init(activity, data.getGdtUserActionSetId(), data.getGdtAppSecretKey());
                                GDTAction.logAction("START_APP");
                                mInitSuccess = true;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, so the instance simply stays uninitialised.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        public static String getPkGid() {
            String pkGid = "";
            try {
                // Same meta-data lookup as CustomHeaderInterceptor.getPkGid: any exception yields
                // the empty string.
                pkGid = DeviceUtils.getMetaDataInfo(GameSystems.getApplication()).getString("NineGamePkGid");
            } catch (Exception e) {
            }
            return pkGid;
        }


        public void onResume(final Activity activity) {
        }

        public void onPause(final Activity activity) {
        }

        public void doResgist(final Context context, final String userId) {
            // Logged only after a successful init, because GDTAction has not been set up
            // otherwise.
            if (mInitSuccess)
                GDTAction.logAction("REGISTER");
        }

        public void doLogin(final Context context, final String userId) {
        }

        public void doExit(final Context context) {
        }

        public void onEvent(final Context context, final String eventId, final Object... args) {
        }

        public String getUserActionId() {
            return "";
        }

        public String getAppSecretKey() {
            return "";
        }
    }
}
