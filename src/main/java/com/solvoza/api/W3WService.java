package com.solvoza.api;

import com.solvoza.model.W3WPlace;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Three-word addresses: forward from the words, reverse from "lat,lng".
 */
public interface W3WService {
    @GET(value = "/v2/forward")
    Call<W3WPlace> forward(@Query(value = "addr") String words);

    @GET(value = "/v2/reverse")
    Call<W3WPlace> reverse(@Query(value = "coords") String latLng);
}
