/*
 * Retrofit service description: base-host constants and one GET endpoint that returns the
 * statistics bean as an RxJava Observable.
 */
package com.torlelia.gdt;

import com.torlelia.library.retrofit.http.GET;
import com.torlelia.library.retrofit.http.HeaderMap;
import com.torlelia.library.retrofit.http.QueryMap;
import com.torlelia.library.rxjava.Observable;

import java.util.Map;

public interface GameApi {

    String HOST = "https://api-server.example";
    String LOCAL_HOST = "http://test-server.example";
    String LOCAL_HOST1 = "http://172.16.5.155";

    /**
     * Headers and query parameters are passed as whole maps, so the caller decides every key.
     */
    @GET("/general/statsinfo")
    Observable<BeanStatistics> statisInfo(
            @HeaderMap Map<String, String> header,
            @QueryMap Map<String, String> body
    );

}
