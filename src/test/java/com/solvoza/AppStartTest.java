/*
 * Starts the activity that the manifest names as launcher, inside the app's own App class, and
 * checks which place-type tabs the first screen shows and in what order.
 */
package com.solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        // Phone.finish runs after each test, so no activity from one test carries over into the
        // next.
        Phone.finish();
    }

    @Test
    public void launcherFromManifestShowsPlaceTypeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up from the manifest's launch intent instead of being
        // named, so the test follows whichever activity the manifest declares.
        Activity activity = Phone.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view whose first child is the TextView holding the title.
            titles.add(((TextView) ((ViewGroup) tabs.getTabAt(i).getCustomView()).getChildAt(0)).getText().toString());
        }
        // The last tab, "+", follows the six place-type tabs.
        assertEquals(Arrays.asList("History", "Favourite", "Train station", "Convenience store", "Cafe", "Bus station", "Restaurant", "+"), titles);
    }
}
