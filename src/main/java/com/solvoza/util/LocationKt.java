/*
 * Converts an Android Location to a Maps LatLng with the same latitude and longitude.
 */
package com.solvoza.util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public final class LocationKt
{
  public static final LatLng toLatLng(Location location)
  {
    return new LatLng(location.getLatitude(), location.getLongitude());
  }
}
