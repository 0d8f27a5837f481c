/*
 * Drives the navigation screen through Phone: it opens NaviActivity for a place, feeds location
 * fixes, sensor events and geocoder answers, and checks what the screen shows. The open helper
 * keeps the activity and its binding, which the other helpers read, so each of them needs open or
 * openAt to have run first. openAt grants the location permission before opening the screen. The
 * locationPermission test calls open directly, so the permission is asked for.
 */
package com.solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.solvoza.binding.PlaceInfoBinding;
import com.solvoza.component.activity.NaviActivity;
import com.solvoza.component.activity.UpgradeActivity;
import com.solvoza.component.activity.WebActivity;
import com.solvoza.component.dialog.MapPopupFragment;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.Place;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NaviScreenTest {
    private static final Place STATION = new Place(35.6812, 139.7671, "Tokyo Station", "1-9-1 Marunouchi", null, null);
    private NaviActivity activity;
    private PlaceInfoBinding binding;

    @Before
    public void setUp() throws Exception {
        Phone.startWeb();
    }

    @After
    public void tearDown() {
        Phone.finish();
    }

    private void open(Intent intent) {
        activity = Phone.start(NaviActivity.class, intent);
        // The binding is taken from the toolbar, because findBinding climbs from any bound view to
        // the binding of its layout.
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.toolbar));
    }

    private void openAt(Place place) {
        Phone.grantLocation();
        open(NaviActivity.Companion.createPlaceIntent(Phone.app(), place));
    }

    private View button(int index) {
        return ((ViewGroup) activity.findViewById(R.id.layout_navi_buttons)).getChildAt(index);
    }

    private View banner() {
        // The accuracy banner is the third child of the binding's root.
        return ((ViewGroup) binding.getRoot()).getChildAt(2);
    }

    private int arrowIcon() {
        // Gives the resource id the arrow drawable was built from, so the tests can compare icons
        // by id.
        return shadowOf(binding.imageArrow.getDrawable()).getCreatedFromResId();
    }

    /** The phone's geocoder: answers every location with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * These fields are static because Robolectric creates the shadow itself. A test fills
         * addresses before the lookup runs.
         */
        static List<Address> addresses = Collections.emptyList();
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The test records whether the lookup ran on the main thread, so the test can check it
            // runs in the background.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            return addresses;
        }
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void placeWithNameIsShownAndGoesToHistoryAndCoordinatesAreCompleted() throws Exception {
        openAt(STATION);
        assertEquals("Tokyo Station", binding.textPlaceName.getText().toString());
        assertEquals(STATION, PreferenceStore.instance.getHistory(activity).get(0));

        Address address = new Address(Locale.JAPAN);
        address.setAdminArea("Tokyo");
        address.setLocality("Chiyoda-ku");
        address.setThoroughfare("Marunouchi");
        PhoneGeocoder.addresses = Collections.singletonList(address);
        // Only coordinates are given here, with no name or snippet, so the screen has to fill in
        // both before the history entry is complete.
        open(NaviActivity.Companion.createIntent(Phone.app(), new LatLng(35.6806, 139.766), null, null, null, null));
        Phone.until(() -> "table.silver.cloud".equals(binding.textPlaceName.getText().toString()));
        Place completed = PreferenceStore.instance.getHistory(activity).get(0);
        assertEquals("table.silver.cloud", completed.getName());
        // The snippet is the admin area, locality and thoroughfare run together with no separator.
        assertEquals("TokyoChiyoda-kuMarunouchi", completed.getSnippet());
        assertFalse(PhoneGeocoder.onMainThread);
    }

    @Test
    public void fixesShowDistanceArrowAndAccuracyBanner() throws Exception {
        SensorManager sensors = (SensorManager) Phone.app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        openAt(STATION);

        // At this latitude one degree north is about 110.9 km. 0.108 degrees is then about 11.98
        // km, which shows as "12.0" km.
        Phone.fix(35.6812 + 0.108, 139.7671, 5f);
        assertEquals("12.0", binding.textDistance.getText().toString());
        assertEquals("km", binding.textDistanceUnit.getText().toString());
        // 0.007665 degrees is about 850 m, so the unit switches to metres and shows "850".
        Phone.fix(35.6812 + 0.007665, 139.7671, 5f);
        assertEquals("850", binding.textDistance.getText().toString());
        assertEquals("m", binding.textDistanceUnit.getText().toString());

        // An accelerometer reading of straight down means the phone lies flat, and a field along
        // +y points the top of the phone at magnetic north. The azimuth is then about zero, so the
        // arrow should be turned only by the angle to the station corrected by the local
        // declination, within 0.5 degrees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] {0f, 30f, -30f}).build());
        Location here = new Location("gps");
        here.setLatitude(35.6812 + 0.007665);
        here.setLongitude(139.7671);
        float declination = new GeomagneticField((float) here.getLatitude(), (float) here.getLongitude(), 0f, System.currentTimeMillis()).getDeclination();
        assertEquals(STATION.getAngle(here) - declination, binding.imageArrow.getRotation(), 0.5);

        // The accuracy is only changed here: 40 m is expected to show the banner in the warning
        // colour, 60 m in the error colour, and 10 m to hide it.
        Phone.fix(35.6812, 139.7671, 40f);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.warning), ((ColorDrawable) banner().getBackground()).getColor());
        Phone.fix(35.6812, 139.7671, 60f);
        assertEquals(ContextCompat.getColor(activity, R.color.error), ((ColorDrawable) banner().getBackground()).getColor());
        Phone.fix(35.6812, 139.7671, 10f);
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void fishArrowNeedsTheUpgrade() throws Exception {
        openAt(STATION);
        // Button 1 picks the fish arrow. Without a purchase it asks to upgrade, and the positive
        // button leads to UpgradeActivity.
        button(1).performClick();
        Phone.idle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.do_you_want_to_upgrade), ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        Phone.startNext(activity, UpgradeActivity.class);
        // Going to the upgrade screen alone does not change the arrow, either on screen or in the
        // stored type.
        assertEquals(R.mipmap.arrow_default, arrowIcon());
        assertEquals(MapMode.NORMAL, PreferenceStore.instance.getArrowType(activity));
    }

    @Test
    public void boughtFishArrowSwitchesWithTheButtons() throws Exception {
        Phone.paidBilling();
        // With paid billing in place, the test passes through UpgradeActivity before opening the
        // navigation screen. The fish arrow is then expected as soon as the screen opens.
        Phone.start(UpgradeActivity.class, new Intent(Phone.app(), UpgradeActivity.class));
        openAt(STATION);
        assertEquals(R.mipmap.arrow_fish, arrowIcon());

        button(0).performClick();
        Phone.idle();
        assertEquals(R.mipmap.arrow_default, arrowIcon());
        // The chosen button also switches to its "on" icon.
        assertEquals(R.mipmap.ic_arrow_default_on, shadowOf(((android.widget.ImageButton) button(0)).getDrawable()).getCreatedFromResId());
        button(1).performClick();
        Phone.idle();
        assertEquals(R.mipmap.arrow_fish, arrowIcon());
        assertEquals(R.mipmap.ic_arrow_fish_on, shadowOf(((android.widget.ImageButton) button(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mapPopupShowsThePlaceFramedWithTheCurrentLocation() throws Exception {
        openAt(STATION);
        Phone.fix(35.6896, 139.7006, 5f);
        button(3).performClick();
        Phone.idle();
        MapPopupFragment popup = (MapPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("map_popup");
        assertNotNull(popup);
        GoogleMap map = mapOf(popup);
        assertEquals(new LatLng(35.6812, 139.7671), map.getMarkers().get(0).getPosition());
        LatLng centre = map.getCameraPosition().target;
        // The camera is expected to sit about halfway between the place and the current fix,
        // within 0.01 degree on each axis.
        assertEquals((35.6812 + 35.6896) / 2, centre.latitude, 0.01);
        assertEquals((139.7671 + 139.7006) / 2, centre.longitude, 0.01);
    }

    private GoogleMap mapOf(MapPopupFragment popup) {
        // The one-element array lets the callback hand the map back. The idle step runs the
        // callback before the map is read.
        final GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) popup.getChildFragmentManager().findFragmentById(R.id.fragment_map_popup))
                .getMapAsync(googleMap -> map[0] = googleMap);
        Phone.idle();
        return map[0];
    }

    @Test
    public void shareUsesShortLinkOrLongLinkAndHelpOpensItsPage() throws Exception {
        openAt(STATION);
        button(2).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // While the link is being made, a fragment tagged "loading" is shown.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
        Phone.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Sharing starts a chooser, so the text is read from the intent it wraps.
        String text = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Tokyo Station") && text.contains("/s/"));

        Phone.finish();
        // Nothing answers on port 1, so the short link cannot be made and the share falls back to
        // the long link. That link carries the German language, the coordinates to six decimals
        // and the name encoded with "+".
        System.setProperty("solvoza.serviceUrl", "http://127.0.0.1:1");
        Locale.setDefault(Locale.GERMANY);
        openAt(STATION);
        button(2).performClick();
        Phone.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        text = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://navi.example/search?lang=de&lat=35.681200&lng=139.767100&destination=Tokyo+Station"));

        // Tapping the accuracy banner opens the location help page in WebActivity.
        banner().performClick();
        WebActivity help = Phone.startNext(activity, WebActivity.class);
        assertEquals(Link.HELP_LOCATION.getUrl(), help.getIntent().getStringExtra(PlaceField.URL.name()));

        button(2).performClick();
        // The test shares and then leaves the screen at once, and still expects the share to
        // start.
        Phone.leave(activity);
        Phone.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void locationPermissionIsAskedThenSettingsOrUpdates() throws Exception {
        open(NaviActivity.Companion.createPlaceIntent(Phone.app(), STATION));
        // The first dialog is dismissed before the permission request appears.
        ShadowDialog.getLatestDialog().dismiss();
        Phone.idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.ACCESS_FINE_LOCATION", asked[0]);

        // Request code 10 is the one the activity is expected to handle. A denial leads to a
        // dialog whose dismissal opens the app's details in system settings.
        activity.onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_DENIED});
        Phone.idle();
        ShadowDialog.getLatestDialog().dismiss();
        Phone.idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        Phone.grantLocation();
        // Once the permission is granted, location updates start, and a fix about 850 m away shows
        // up on the screen.
        activity.onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        Phone.idle();
        Phone.fix(35.6812 + 0.007665, 139.7671, 5f);
        assertEquals("850", binding.textDistance.getText().toString());
    }
}
