/*
 * Dialog that shows one place on a map beside the device's current location. The place is fixed at
 * construction. onCreateView binds the place to the layout and adds a child map fragment, whose
 * async onMapReady stores the map, clears it, adds a gray pin and fits the camera. Locations
 * arrive through updateLocation, which refits the view. The fit does nothing until both the map
 * and a location exist, so these may arrive in either order. rotateCamera only turns the bearing
 * of the current view. The dialog window is as wide as the screen and 60 px taller than that
 * width.
 */
package com.solvoza.component.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvoza.R;
import com.solvoza.binding.MapPopupBinding;
import com.solvoza.data.MapIcons;
import com.solvoza.model.Place;
import com.solvoza.util.LocationKt;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ValidFragment")
public final class MapPopupFragment extends DialogFragment implements OnMapReadyCallback {
    private MapPopupBinding binding;
    /**
     * Stays null until onMapReady runs, and until then the map helpers do nothing.
     */
    private GoogleMap map;
    /**
     * Stays null until the first updateLocation call, so no camera fit happens before it.
     */
    private Location location;
    private final Place place;

    // Shows both the current location and the place, or zooms in when they coincide
    private void moveCameraToFit() {
        try {

            if (map != null && location != null) {
                // Only exactly equal coordinates take the fixed zoom of 17 around the location.
                // Any other pair is framed by bounds.
                if (location.getLatitude() == place.getLatitude() && location.getLongitude() == place.getLongitude()) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationKt.toLatLng(location), 17.0f));
                } else {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(LocationKt.toLatLng(location));
                    builder.include(place.getLatLng());
                    // Adds 200 px of padding around the bounds so that both points stay clear of
                    // the edges.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                }
            }
        } catch (Exception e) {
            // Any failure while moving the camera, such as a bounds update before the map has a
            // size, ends in a short toast instead of a crash.
            Toast.makeText(getContext(), R.string.map_popup_move_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void addPlaceMarker() {
        if (map != null) {
            MarkerOptions placeMarkerOptions  = new MarkerOptions().position(place.getLatLng());

            // From Lollipop on, the pin is built through MapIcons at 22 by 30. If no context is
            // available, no icon is set and the marker keeps the default look. Older versions load
            // the drawable directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Context context = getContext();
                if (context != null) {
                    Intrinsics.checkExpressionValueIsNotNull(context, "it");
                    placeMarkerOptions.icon(MapIcons.Companion.createMarkerIcon(context, R.drawable.ic_pin_gray, 22, 30));
                }
            } else {
                placeMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gray));
            }

            map.addMarker(placeMarkerOptions);
        }
    }

    public final void rotateCamera(double degree) {
        if (map != null) {
            // Starts from the current target, zoom and tilt, so only the bearing changes. The
            // degree value is narrowed to float.
            CameraPosition.Builder builder = CameraPosition.builder(map.getCameraPosition());
            builder.bearing((float) degree);
            CameraPosition cameraPosition = builder.build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    public final void updateLocation(Location location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        this.location = location;
        moveCameraToFit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window");
        WindowManager.LayoutParams params = window.getAttributes();
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        params.width = displayMetrics.widthPixels;
        // Example: a screen 1080 px wide gives a dialog of 1080 by 1140.
        params.height = displayMetrics.widthPixels + 60;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.map_popup, container, false);
        if (view != null) {
            this.binding = (MapPopupBinding) MapPopupBinding.bind(view);
            Intrinsics.checkExpressionValueIsNotNull(this.binding, "MapPopupBinding.bind(view)");
            this.binding.setPlace(place);
            SupportMapFragment supportMapFragment = new SupportMapFragment();

            // The map fragment replaces whatever fills the container. Its map reaches onMapReady
            // through getMapAsync below.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_map_popup, supportMapFragment).commit();

            supportMapFragment.getMapAsync(this);
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        if (map != null) {
            // Turns on the device's own location layer, which the Maps SDK allows only while
            // location permission is granted.
            map.setMyLocationEnabled(true);
        }

        if (map != null) {
            // Clearing first means a repeat ready callback does not stack duplicate pins.
            map.clear();
        }

        addPlaceMarker();
        // Fits here too, in case a location arrived before the map was ready.
        moveCameraToFit();
    }

    /**
     * The place comes through the constructor, not through fragment arguments, which is what the
     * class-level ValidFragment suppression covers.
     */
    public MapPopupFragment(Place place) {
        super();
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }
}
