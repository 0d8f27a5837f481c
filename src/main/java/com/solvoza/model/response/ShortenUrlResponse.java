/*
 * Immutable holder for three strings that Gson reads from JSON: the key id fills shortUrl, while
 * longUrl and kind map by their own names.
 */
package com.solvoza.model.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ShortenUrlResponse {

    /**
     * Gson sets these final fields by reflection, so the constructor's null checks guard only
     * direct construction, not parsed responses.
     */
    @SerializedName("id")
    private final String shortUrl;
    @SerializedName("longUrl")
    private final String longUrl;
    @SerializedName("kind")
    private final String kind;

    public ShortenUrlResponse(String shortUrl, String longUrl, String kind) {
        super();
        Intrinsics.checkParameterIsNotNull(shortUrl, "shortUrl");
        Intrinsics.checkParameterIsNotNull(longUrl, "longUrl");
        this.shortUrl = shortUrl;
        this.longUrl = longUrl;
        // kind is not checked like the other two, so it may be null.
        this.kind = kind;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getLongUrl() {
        return this.longUrl;
    }

    public final String getShortUrl() {
        return this.shortUrl;
    }
}
