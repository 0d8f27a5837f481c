/*
 * Exercises the settings, place-type, upgrade and web screens through Robolectric, mostly reaching
 * them the way a user does: a tap on one screen records an intent, and Phone.startNext checks that
 * the intent names the expected activity and then starts it. setUp starts the local web services
 * before each test, and tearDown destroys every screen that was started and stops the server, so
 * nothing started in one test is alive in the next. Setting rows are found by their rendered text
 * through SearchScreenTest.rows, which joins each visible TextView's text with "|".
 */
package com.solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.solvoza.binding.MapBaseBinding;
import com.solvoza.binding.SettingItemBinding;
import com.solvoza.component.activity.NaviActivity;
import com.solvoza.component.activity.PlaceTypeAddingActivity;
import com.solvoza.component.activity.PlaceTypeSettingActivity;
import com.solvoza.component.activity.SearchActivity;
import com.solvoza.component.activity.SettingActivity;
import com.solvoza.component.activity.UpgradeActivity;
import com.solvoza.component.activity.WebActivity;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and its address is published before any screen starts, so
        // screens talk to it from their first request.
        Phone.startWeb();
    }

    @After
    public void tearDown() {
        Phone.finish();
    }

    /**
     * A plain launch with no deep link; Phone.start returns the screen resumed, with the main
     * looper drained.
     */
    private SearchActivity search() {
        return Phone.start(SearchActivity.class, new Intent(Phone.app(), SearchActivity.class));
    }

    /**
     * The tabs view sits in the activity_search layout, whose generated binding is MapBaseBinding;
     * findBinding looks the binding up from that view or its ancestors.
     */
    private static MapBaseBinding searchBinding(SearchActivity search) {
        return DataBindingUtil.findBinding(search.findViewById(R.id.tabs));
    }

    /**
     * Reaches settings the user's way, from the search screen's settings icon, after the backend's
     * first answer has been handled, so the intent the icon records carries the news state from
     * that answer.
     */
    private SettingActivity settings() throws Exception {
        SharedPreferences preferences = Phone.app().getSharedPreferences("solvoza", Context.MODE_PRIVATE);
        // Read before the search screen starts, so the wait below sees any write the backend's
        // answer makes; it is null when nothing was stored yet.
        String lastNews = preferences.getString("last_news_url", null);
        SearchActivity search = search();
        // the backend's hello is handled once its news URL is stored
        Phone.until(() -> !TextUtils.equals(lastNews, preferences.getString("last_news_url", null)));
        // Under Robolectric the click only records the SettingActivity intent; startNext takes it
        // off the queue and starts it.
        searchBinding(search).settingsIcon.performClick();
        return Phone.startNext(search, SettingActivity.class);
    }

    /**
     * Matches a row whose visible text is exactly the title plus "|", so a row that shows other
     * visible text beside its title would not match.
     */
    private static RecyclerView.ViewHolder settingRow(SettingActivity settings, int titleRes) {
        RecyclerView list = settings.findViewById(R.id.recycler_settings);
        List<String> rows = SearchScreenTest.rows(list);
        return SearchScreenTest.row(list, rows.indexOf(settings.getString(titleRes) + "|"));
    }

    /**
     * The tappable view is the third child of the row's first child, so every tap here depends on
     * the nesting of the setting row layout.
     */
    private static void tap(RecyclerView.ViewHolder settingRow) {
        ((ViewGroup) ((ViewGroup) settingRow.itemView).getChildAt(0)).getChildAt(2).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap's intent is read once and
     * a later call never sees a stale one.
     */
    private static Intent tapSetting(SettingActivity settings, int titleRes) {
        tap(settingRow(settings, titleRes));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsListsSectionsAndOpensEachItem() throws Exception {
        // With no news URL stored, the first URL seen counts as already read (see RulesTest), so
        // an older URL is stored first; the backend's different URL then marks the news as unread.
        Phone.app().getSharedPreferences("solvoza", Context.MODE_PRIVATE).edit().putString("last_news_url", "http://navi.example/news/old").commit();
        SettingActivity settings = settings();
        List<String> rows = SearchScreenTest.rows((RecyclerView) settings.findViewById(R.id.recycler_settings));
        // Only the first two rows are checked by position; later sections are checked by relative
        // order, so rows can be added between them.
        assertEquals(Arrays.asList("News|", "Search type setting|"), rows.subList(0, 2));
        assertTrue(rows.indexOf("Help|") < rows.indexOf("FAQ|") && rows.indexOf("FAQ|") < rows.indexOf("Contact|"));
        assertTrue(rows.indexOf("Mail|") < rows.indexOf("Agreement|") && rows.indexOf("Agreement|") < rows.indexOf("Privacy policy|"));

        RecyclerView.ViewHolder news = settingRow(settings, R.string.news);
        SettingItemBinding newsBinding = DataBindingUtil.getBinding(news.itemView);
        assertEquals(View.VISIBLE, newsBinding.iconImage.getVisibility());
        tap(news);
        // The tap clears the unread state, but binding updates are deferred, so they are flushed
        // before the icon's visibility is read.
        newsBinding.executePendingBindings();
        assertEquals(View.GONE, newsBinding.iconImage.getVisibility());
        // The News tap's intent carries the page title and URL under PlaceField names.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals("News", page.getStringExtra(PlaceField.TITLE.name()));
        assertEquals(Link.NEWS.getUrl(), page.getStringExtra(PlaceField.URL.name()));

        assertEquals(Link.TERM_OF_SERVICE.getUrl(), tapSetting(settings, R.string.term_of_service).getStringExtra(PlaceField.URL.name()));
        assertEquals(PlaceTypeSettingActivity.class.getName(), tapSetting(settings, R.string.search_type_setting).getComponent().getClassName());
        assertEquals(UpgradeActivity.class.getName(), tapSetting(settings, R.string.fish_upgrade).getComponent().getClassName());
        // Mail builds an ACTION_SEND with the address as the first element of an array, the
        // subject string, and a body that lists the device's OS details.
        Intent mail = tapSetting(settings, R.string.mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(settings.getString(R.string.mail_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(settings.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("OS:Android\nOS ver.:"));
    }

    @Test
    public void placeTypeSettingsRemoveReorderAndAddTypes() throws Exception {
        SearchActivity search = search();
        // The tab at index 7 opens PlaceTypeSettingActivity instead of listing places.
        searchBinding(search).tabs.getTabAt(7).select();
        PlaceTypeSettingActivity types = Phone.startNext(search, PlaceTypeSettingActivity.class);
        RecyclerView list = types.findViewById(R.id.recycler_placeTypes);
        assertEquals(5, list.getAdapter().getItemCount());

        // No real gesture runs in the test, so the list's ItemTouchHelper callback is called
        // directly; the callback stores the changed list.
        ItemTouchHelper.Callback touch = touchCallback(list);
        // Swiping the second row left removes that type; the move then shifts the first row to
        // index 2 of the shortened list.
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        touch.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        // Lets posted work finish before the stored list is read back.
        Phone.idle();
        List<PlaceType> saved = PreferenceStore.instance.getEnabledPlaceTypes(types);
        assertEquals(Arrays.asList(PlaceType.CAFE, PlaceType.BUS_STATION, PlaceType.TRAIN_STATION, PlaceType.RESTAURANT), saved);
        // Resuming the search screen rebuilds its tabs from the stored list: 7 tabs for four types
        // here, against at least 8 for the five defaults, since a tab at index 7 existed above.
        Phone.pauseAndResume(search);
        assertEquals(7, searchBinding(search).tabs.getTabCount());

        // The add icon opens PlaceTypeAddingActivity, which offers only the types that are not
        // enabled.
        findAddIcon(types).performClick();
        PlaceTypeAddingActivity adding = Phone.startNext(types, PlaceTypeAddingActivity.class);
        RecyclerView hidden = adding.findViewById(R.id.recycler_placeTypes);
        assertEquals(12, hidden.getAdapter().getItemCount());
        assertFalse(SearchScreenTest.rows(hidden).contains("Cafe|"));
        RecyclerView.ViewHolder park = SearchScreenTest.row(hidden, SearchScreenTest.rows(hidden).indexOf("Park|"));
        // Picking a type enables it and closes the adding screen at once.
        park.itemView.performClick();
        assertTrue(adding.isFinishing());
        assertTrue(PreferenceStore.instance.getEnabledPlaceTypes(types).contains(PlaceType.PARK));

        // With every type enabled there is nothing left to add, so after a resume the add icon is
        // hidden; INVISIBLE keeps its place in the toolbar.
        PreferenceStore.instance.setEnabledPlaceTypes(types, PlaceType.Companion.getAllPlaceTypes(false));
        Phone.pauseAndResume(types);
        assertEquals(View.INVISIBLE, findAddIcon(types).getVisibility());
    }

    /**
     * The toolbar's navigation button is an ImageButton, which is also an ImageView, so it is
     * excluded, leaving the plain ImageView add icon.
     */
    private static View findAddIcon(PlaceTypeSettingActivity types) {
        Toolbar toolbar = types.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageView && !(toolbar.getChildAt(i) instanceof android.widget.ImageButton)) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no add icon");
    }

    /**
     * ItemTouchHelper attaches itself to the list as an item decoration and keeps its callback in
     * the private mCallback field, so this relies on the helper being the list's first decoration.
     */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    @Test
    public void upgradeShowsPriceAndEndsUnpaidUnlessTheStoreSaysBought() throws Exception {
        // Binds the billing service for the fish product without adding a purchase, before any
        // screen binds to it.
        Phone.billing();
        UpgradeActivity upgrade = Phone.start(UpgradeActivity.class, tapSetting(settings(), R.string.fish_upgrade));
        Button button = DataBindingUtil.<com.solvoza.binding.ToolbarButtonBinding>findBinding(upgrade.findViewById(R.id.toolbar)).actionButton;
        // The price text is built from the product details that the billing service returns.
        assertEquals("Upgrade for $2.99", button.getText().toString());
        assertTrue(button.isEnabled());

        // Without a purchase, the buy button ends in the upgrade_error dialog; idle first runs the
        // posted billing callbacks.
        button.performClick();
        Phone.idle();
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(upgrade.getString(R.string.upgrade_error), error.getContentView().getText().toString());
        error.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the error closes the screen and leaves fish mode off.
        assertTrue(upgrade.isFinishing());
        assertFalse(PreferenceStore.instance.isFishMode(upgrade));

        // Registers, for the same bind intent, a service whose purchase list includes the product,
        // so a newly started upgrade screen finds the purchase when it starts.
        Phone.paidBilling();
        upgrade = Phone.start(UpgradeActivity.class, new Intent(Phone.app(), UpgradeActivity.class));
        button = DataBindingUtil.<com.solvoza.binding.ToolbarButtonBinding>findBinding(upgrade.findViewById(R.id.toolbar)).actionButton;
        // A purchase found at start disables the button and turns fish mode on without any tap.
        assertEquals(upgrade.getString(R.string.already_upgraded), button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(PreferenceStore.instance.isFishMode(upgrade));
    }

    @Test
    public void webPageLoadsItsLinkOrThePlacesWebsiteOrASearchForItsName() throws Exception {
        // The FAQ row's intent is started directly, and its title extra becomes the activity
        // title.
        WebActivity faq = Phone.start(WebActivity.class, tapSetting(settings(), R.string.faq));
        assertEquals("FAQ", faq.getTitle().toString());
        assertEquals(Link.FAQ.getUrl(), shadowOf((WebView) faq.findViewById(R.id.web)).getLastLoadedUrl());

        // The fifth Place argument is the website, which the page loads as it is.
        Place withSite = new Place(35.68, 139.76, "Cafe", null, "http://cafe.example/", null);
        WebActivity site = Phone.start(WebActivity.class, WebActivity.launcher.newIntentForPlace(Phone.app(), withSite));
        assertEquals("http://cafe.example/", shadowOf((WebView) site.findViewById(R.id.web)).getLastLoadedUrl());

        // Without a website, the page searches for the name in form-encoded form: "Tokyo Tower"
        // becomes q=Tokyo+Tower.
        Place noSite = new Place(35.68, 139.76, "Tokyo Tower", null, null, null);
        WebActivity found = Phone.start(WebActivity.class, WebActivity.launcher.newIntentForPlace(Phone.app(), noSite));
        assertEquals("https://www.google.com/search?q=Tokyo+Tower", shadowOf((WebView) found.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void everyScreenReportsItsRouteOnResume() throws Exception {
        // Registered before UpgradeActivity starts, as in the upgrade test.
        Phone.billing();
        Phone.start(SearchActivity.class, new Intent(Phone.app(), SearchActivity.class));
        Phone.start(NaviActivity.class, NaviActivity.Companion.createPlaceIntent(Phone.app(), new Place(35.68, 139.76, "A", "B", null, null)));
        Phone.start(SettingActivity.class, new Intent(Phone.app(), SettingActivity.class));
        Phone.start(PlaceTypeSettingActivity.class, new Intent(Phone.app(), PlaceTypeSettingActivity.class));
        Phone.start(PlaceTypeAddingActivity.class, new Intent(Phone.app(), PlaceTypeAddingActivity.class));
        Phone.start(UpgradeActivity.class, new Intent(Phone.app(), UpgradeActivity.class));
        Phone.start(WebActivity.class, WebActivity.launcher.newIntentWithTitle(Phone.app(), "T", "http://navi.example/"));
        List<String> routes = new ArrayList<>();
        // The &cd parameter of each hit holds the screen name that was sent.
        for (Map<String, String> hit : GoogleAnalytics.getInstance(Phone.app()).getSentHits()) {
            routes.add(hit.get("&cd"));
        }
        // Expects exactly one hit per screen, in start order; an extra or missing hit from any
        // screen fails the comparison.
        assertEquals(Arrays.asList("/search", "/navi", "/setting", "/place_type_setting", "/place_type_adding", "/upgrade", "/web"), routes);
    }
}
