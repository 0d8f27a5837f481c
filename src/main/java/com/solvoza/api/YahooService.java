package com.solvoza.api;

import com.solvoza.model.response.YahooPlaceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Local search near a point (by text or by type code) and the geocoder, answered as JSON.
 */
public interface YahooService {
    @GET(value = "/geocode/V1/geoCoder?output=json")
    Call<YahooPlaceResponse> geocode(@Query(value = "query") String query);

    @GET(value = "/search/local/V1/localSearch?output=json&sort=dist")
    Call<YahooPlaceResponse> getNearbyPlaces(@Query(value = "query") String query, @Query(value = "lat") double lat, @Query(value = "lon") double lng);

    @GET(value = "/search/local/V1/localSearch?output=json&sort=dist")
    Call<YahooPlaceResponse> getNearbyPlaces(@Query(value = "lat") double lat, @Query(value = "lon") double lng, @Query(value = "gc") String typeCode);
}
