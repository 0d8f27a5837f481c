// Stand-in for the Google Maps SDK's OnMapReadyCallback: told once a map fragment's GoogleMap is
// ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
