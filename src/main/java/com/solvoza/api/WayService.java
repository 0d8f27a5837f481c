/*
 * Retrofit interface for two GET calls on the host chosen in ServiceFactory.createWayService; the
 * second sends its argument as the url query parameter.
 */
package com.solvoza.api;

import com.solvoza.model.response.ExtractNaviInfoResponse;
import com.solvoza.model.response.HelloResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WayService {
    @GET(value = "/api/hello")
    Call<HelloResponse> hello();

    @GET(value = "/api/extractnaviinfo")
    Call<ExtractNaviInfoResponse> extractNaviInfo(@Query(value = "url") String url);
}
