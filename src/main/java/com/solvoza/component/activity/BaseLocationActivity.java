package com.solvoza.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvoza.R;
import com.solvoza.adapter.LocationTracker;
import com.solvoza.data.AppConfig;

public class BaseLocationActivity extends PlaceActivity {
    private final int locationRequestCode = 10;

    private LocationTracker.Listener locationListener;

    private void onNext() {
        new MaterialDialog.Builder(this)
            .customView(R.layout.request_location_permission, false)
            .positiveText(R.string.ok)
            .dismissListener((DialogInterface.OnDismissListener)(new DialogInterface.OnDismissListener() {
               @Override
               public final void onDismiss(DialogInterface it) {
                  ActivityCompat.requestPermissions((Activity)BaseLocationActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, BaseLocationActivity.getLocationRequestCode(BaseLocationActivity.this));
               }
            }))
            .show();
   }

   private void onCancel() {
      new MaterialDialog.Builder((Context) this)
              .customView(R.layout.set_location_permission, false)
              .positiveText(R.string.ok)
              .dismissListener((DialogInterface.OnDismissListener)(new DialogInterface.OnDismissListener() {
               @Override
               public final void onDismiss(DialogInterface it) {
                  BaseLocationActivity.openSettings(BaseLocationActivity.this);
               }
            }))
            .show();
   }

   private void onBack() {
      if(ActivityCompat.shouldShowRequestPermissionRationale((Activity)this, "android.permission.ACCESS_FINE_LOCATION")) {
         this.onCancel();
      } else {
         this.onNext();
      }

   }

   private void onSave() {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.parse("package:" + this.getPackageName()));
      this.startActivity(intent);
   }

    public final void setLocationListener(LocationTracker.Listener locationListener) {
        this.locationListener = locationListener;
    }

    public final void startLocationUpdates() {
        LocationTracker.instance.connect();
        LocationTracker.Listener locationListener = this.locationListener;
        if(locationListener != null) {
            LocationTracker.instance.addListener(locationListener);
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
       LocationTracker.instance.buildClient((Context)this);
       if(!AppConfig.instance.isLocationEnabled((Context)this)) {
          this.onBack();
       }
   }

    @Override
    protected void onPause() {
        super.onPause();
        this.stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == this.locationRequestCode) {
            if(grantResults.length > 0 && grantResults[0] == 0) {
                this.startLocationUpdates();
            } else {
                this.onCancel();
            }
        }

    }

    @Override
    protected void onResume() {
      super.onResume();
      if (AppConfig.instance.isLocationEnabled((Context)this)) {
         this.startLocationUpdates();
      }
   }

   public static final int getLocationRequestCode(BaseLocationActivity activity) {
      return activity.locationRequestCode;
   }

   public static final void openSettings(BaseLocationActivity activity) {
      activity.onSave();
   }


}
