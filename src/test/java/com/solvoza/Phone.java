/*
 * Keeps test state in two static fields, the WebServices server and the controller of every screen
 * that start created; finish clears both and must run after each test. Screens are built to the
 * resumed state and the main looper is then drained, so work they post has run before a test
 * asserts. Answers from other threads are awaited by until, which alternates draining and polling.
 * Billing and location are set up through Robolectric's shadows and must be in place before the
 * screen that uses them starts.
 */
package com.solvoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.StandInBillingService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import web.WebServices;

/**
 * The phone and its user around the app in a test: the web and billing services, the location
 * permission and fixes, starting screens, and waiting for answers from other threads.
 */
final class Phone {
    /**
     * Null outside a test; startWeb sets it, and finish stops and clears it.
     */
    private static WebServices web;
    /**
     * Kept in start order; pauseAndResume and leave find screens here, so they act only on screens
     * made through start.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Phone() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Port 0 lets the server take any free port; its base URL goes into solvoza.serviceUrl before
     * any screen starts, which is why the tests call this in setUp.
     */
    static void startWeb() throws Exception {
        web = new WebServices();
        System.setProperty("solvoza.serviceUrl", web.start(0));
    }

    static void billing() {
        // Built with the fish product's SKU; the purchase list is left as the service builds it.
        register(new StandInBillingService(ProductId.FISH.getSku()));
    }

    /** The store of a user who has bought the fish arrow: its purchase list holds the product. */
    static void paidBilling() {
        register(new StandInBillingService(ProductId.FISH.getSku()) {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
                // Only successful queries for in-app items get the purchase; other queries pass
                // through unchanged.
                if (bundle.getInt("RESPONSE_CODE") == 0 && "inapp".equals(type)) {
                    // The item, data and signature lists are read by index, so one entry is added
                    // to each to keep them aligned.
                    bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(sku);
                    bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add("{\"productId\":\"" + sku + "\",\"orderId\":\"GPA.1\",\"packageName\":\""
                            + packageName + "\",\"developerPayload\":\"samma\",\"purchaseToken\":\"token\",\"purchaseTime\":1,\"purchaseState\":0}");
                    bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("");
                }
                return bundle;
            }
        });
    }

    private static void register(StandInBillingService service) {
        // Binds that use the Play Store billing action and package reach this service under the
        // given component name.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.android.vending", "Billing"), service);
    }

    static void grantLocation() {
        // Call this before starting a screen that asks for location, as openNear does.
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Accuracy is in metres; the 5 used by openNear is well under the 30 m warning level checked
     * in RulesTest.
     */
    static void fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Stamped with the current wall-clock and elapsed time, so the location reads as fresh.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Hands the location to registered listeners; idle then runs what they post.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the screen visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded before idling, so finish still destroys the screen if its posted work throws.
        started.add(controller);
        idle();
        return controller.get();
    }

    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Takes the next recorded intent off the queue; a null intent or another target fails with
        // both names in the message.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return start(type, next);
    }

    /** The user leaves the screen and comes back to it. */
    static void pauseAndResume(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // The screen is paused and resumed without being stopped, so onStop and onStart
                // don't run.
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The user leaves the screen for another app, which saves the screen's state. */
    static void leave(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // The screen is left stopped but not destroyed; finish still tears it down.
                controller.pause().stop().saveInstanceState(new Bundle());
            }
        }
    }

    /** Pauses, stops and destroys what the test started, so no screen outlives it. */
    static void finish() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // The list is static and outlives the test, so it is cleared for the next one.
        started.clear();
        if (web != null) {
            web.stop();
            web = null;
        }
    }

    static void idle() {
        // Runs only tasks already due on the main looper; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Gives other threads up to 5 seconds, sleeping 20 ms between polls; the condition is read
        // after each drain, so results posted to the main thread are seen.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static GoogleMap map(FragmentActivity activity, int containerId) {
        // An array holder, because the anonymous callback can capture only effectively final
        // locals; it stays null if the map isn't ready after idle.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(containerId)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync delivers the map through the main looper, so the looper is drained before
        // the map is read.
        idle();
        return map[0];
    }

    /** The views the map shows, markers first, then the info window when one is open. */
    static View mapChild(FragmentActivity activity, int containerId, int index) {
        return ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(containerId).getView()).getChildAt(index);
    }
}
