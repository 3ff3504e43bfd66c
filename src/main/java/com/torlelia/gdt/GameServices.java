/*
 * Builds the GameApi Retrofit client lazily, once per process. Requests pass through the pkgId
 * header interceptor, then through a logging interceptor that prints bodies only in debug mode.
 * The base URL is chosen in this order: the framework's configured host, then a host encoded in an
 * APK entry name under META-INF, then GameApi.HOST.
 */
package com.torlelia.gdt;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.torlelia.framework.impl.GameSystems;
import com.torlelia.framework.util.Logger;
import com.torlelia.library.okhttp.OkHttpClient;
import com.torlelia.library.okhttp.interceptor.HttpLoggingInterceptor;
import com.torlelia.library.retrofit.Retrofit;
import com.torlelia.library.retrofit.adapter.rxjava.RxJava2CallAdapterFactory;
import com.torlelia.library.retrofit.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GameServices {
    /**
     * Volatile so that the double-checked read in gameApi sees a fully built instance.
     */
    private static volatile GameApi sGameApi;

    public static GameApi gameApi() {
        if (sGameApi == null) {
            synchronized (GameServices.class) {
                // The second check under the lock stops two threads that both saw null from
                // building two clients.
                if (sGameApi == null) {
                    createGameServices();
                }
            }
        }
        return sGameApi;
    }

    private static void createGameServices() {
        // The header interceptor is added first, so the logger runs after it and shows the added
        // header.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(Logger.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .build();
        sGameApi = new Retrofit.Builder()
                .baseUrl(getServicesHost())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GameApi.class);
    }

    private static String getHost() {
        Log.e("TAG", "getHost");
        String host = "";

        // Exceptions and Errors from GameSystems are both caught, so a failing framework lookup
        // falls through to the APK scan instead of aborting client creation.
        try {
            if (!TextUtils.isEmpty(GameSystems.getHost())) {
                return GameSystems.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        ApplicationInfo appinfo = GameSystems.getApplication().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);// (应用的APK文件)
            Enumeration<? extends ZipEntry> entries = zipfile.entries();//遍历Zip的每个文件
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.contains("../")) {//防止路径跳转
                    break;
                }
                if (entryName.startsWith("META-INF/jw_host_")) {// host name is encoded in the entry name
                    host = entryName.replaceFirst("META-INF/jw_host_", "");
                    host = "http://" + host;
                    Logger.log(host);
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK handle whether the scan matched, stopped early
            // or threw.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty when nothing matched or the read failed.
        return host;
    }

    private static String getServicesHost() {
        String host = getHost();
        // An empty result from both lookups falls back to the constant host.
        if (TextUtils.isEmpty(host)) {
            host = GameApi.HOST;
        }
        return host;
    }
}
