/*
 * Base activity that asks for fine-location permission when location is not enabled, and ties a
 * shared LocationTracker's updates to the activity's lifecycle. onCreate builds the tracker
 * client. If needed, it then shows either a dialog that requests the permission or one that opens
 * the app's settings page. onResume connects the tracker and attaches the listener a subclass set,
 * and onPause disconnects it and detaches that listener. A granted permission result starts
 * updates at once.
 */
package com.solvoza.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvoza.R;
import com.solvoza.adapter.LocationTracker;
import com.solvoza.data.AppConfig;

public class BaseLocationActivity extends PlaceActivity {
    /**
     * Request code sent with the permission request and checked again in
     * onRequestPermissionsResult; both places read this one field.
     */
    private final int locationRequestCode = 10;

    /**
     * Set by subclasses through setLocationListener; while it is null, the tracker still connects
     * but no listener is attached.
     */
    private LocationTracker.Listener locationListener;

    /**
     * The permission request is fired from the dismiss listener, so it runs however the dialog
     * closes, by the OK button or otherwise.
     */
    private void showPermissionRequestDialog() {
        new MaterialDialog.Builder(this)
            .customView(R.layout.request_location_permission, false)
            .positiveText(R.string.ok)
            .dismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public final void onDismiss(DialogInterface it) {
                  ActivityCompat.requestPermissions(BaseLocationActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, BaseLocationActivity.getLocationRequestCode(BaseLocationActivity.this));
               }
            })
            .show();
   }

   /**
    * Dismissing this dialog, by any means, sends the user to the app details settings screen.
    */
   private void showPermissionSettingsDialog() {
      new MaterialDialog.Builder(this)
              .customView(R.layout.set_location_permission, false)
              .positiveText(R.string.ok)
              .dismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public final void onDismiss(DialogInterface it) {
                  BaseLocationActivity.openSettings(BaseLocationActivity.this);
               }
            })
            .show();
   }

   /**
    * When the platform says a rationale should be shown, the user is sent toward settings;
    * otherwise the request dialog is shown first.
    */
   private void askForLocationPermission() {
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
         this.showPermissionSettingsDialog();
      } else {
         this.showPermissionRequestDialog();
      }

   }

   private void openAppDetailsSettings() {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // The package: URI scopes the settings screen to this app's own entry.
      intent.setData(Uri.parse("package:" + this.getPackageName()));
      this.startActivity(intent);
   }

    public final void setLocationListener(LocationTracker.Listener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * The listener is added each time this runs, and stopLocationUpdates removes it, so the two
     * calls are meant to come in pairs.
     */
    public final void startLocationUpdates() {
        LocationTracker.instance.connect();
        if(this.locationListener != null) {
            LocationTracker.instance.addListener(this.locationListener);
        }

    }

    public final void stopLocationUpdates() {
        LocationTracker.instance.disconnect();
        if(this.locationListener != null) {
            LocationTracker.instance.removeListener(this.locationListener);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       LocationTracker.instance.buildClient(this);
       // Permission is pursued only when AppConfig reports location as not enabled; otherwise
       // onResume starts updates directly.
       if(!AppConfig.instance.isLocationEnabled(this)) {
          this.askForLocationPermission();
       }
   }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here is unconditional, while onResume starts updates only when location is
        // enabled.
        this.stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == this.locationRequestCode) {
            // An empty grantResults array, as on a cancelled request, falls through to the
            // settings dialog just as a denial does.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.startLocationUpdates();
            } else {
                this.showPermissionSettingsDialog();
            }
        }

    }

    @Override
    protected void onResume() {
      super.onResume();
      if (AppConfig.instance.isLocationEnabled(this)) {
         this.startLocationUpdates();
      }
   }

   /**
    * These static accessors let the anonymous dialog listeners reach the private field and method
    * through the outer instance.
    */
   public static final int getLocationRequestCode(BaseLocationActivity activity) {
      return activity.locationRequestCode;
   }

   public static final void openSettings(BaseLocationActivity activity) {
      activity.openAppDetailsSettings();
   }


}
