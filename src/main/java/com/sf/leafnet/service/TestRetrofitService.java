/*
 * Declares a single POST to "user" with caller-supplied header and query maps, emitting the
 * response body as a String.
 */
package com.sf.leafnet.service;

import io.reactivex.Observable;

import java.util.Map;

import sfRetrofit.http.HeaderMap;
import sfRetrofit.http.POST;
import sfRetrofit.http.QueryMap;

public interface TestRetrofitService {

    @POST("user")
    Observable<String> testFramework(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> options);
}
