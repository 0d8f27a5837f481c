/*
 * Posts a ShortenUrlRequest to the URL shortener path and returns a Retrofit call for its
 * ShortenUrlResponse.
 */
package com.solvoza.api;

import com.solvoza.model.request.ShortenUrlRequest;
import com.solvoza.model.response.ShortenUrlResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoogleService {
    @POST(value = "/urlshortener/v1/url")
    Call<ShortenUrlResponse> getShortenUrl(@Body ShortenUrlRequest request);
}
