/*
 * Searches places by free text sent as q, asking for JSON with name details, and answers a list of
 * OsmPlace.
 */
package com.solvoza.api;

import com.solvoza.model.OsmPlace;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OsmService {
    @GET(value = "/search?format=json&namedetails=1")
    Call<List<OsmPlace>> searchPlaces(@Query(value = "q") String query);
}
