// Stand-in for Google Play services' Api: names a service (such as LocationServices.API) that a
// GoogleApiClient is built to use.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
