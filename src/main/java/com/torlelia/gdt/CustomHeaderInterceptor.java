/*
 * OkHttp interceptor that adds a pkgId header, taken from the app's manifest meta-data, to every
 * outgoing request. When no id is set, it passes the request on unchanged.
 */
package com.torlelia.gdt;

import android.text.TextUtils;

import com.torlelia.framework.impl.GameSystems;
import com.torlelia.framework.util.DeviceUtils;
import com.torlelia.library.okhttp.Interceptor;
import com.torlelia.library.okhttp.Request;
import com.torlelia.library.okhttp.Response;

import java.io.IOException;

public class CustomHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null or empty id both skip the header.
        if (!TextUtils.isEmpty(getPkGid())) {
            Request request = chain.request().newBuilder()
                    .addHeader("pkgId", getPkGid())
                    .build();
            return chain.proceed(request);
        } else {
            return chain.proceed(chain.request());
        }
    }

    public static String getPkGid() {
        String pkGid = "";
        try {
            // Any exception while reading the meta-data leaves the empty string, which intercept
            // treats as no header.
            pkGid = DeviceUtils.getMetaDataInfo(GameSystems.getApplication()).getString("NineGamePkGid");
        } catch (Exception e) {
        }
        return pkGid;
    }
}
