/*
 * Drives SearchActivity through a user's steps: deep links and copied links, the first location
 * reading, tabs, the search box, map markers and their info window, and the per-row menu. open
 * keeps the screen and its MapBaseBinding in fields that the helpers read, so it must run before
 * them. Answers from the local web services arrive on other threads, so those steps are awaited
 * with Phone.until on rendered row text. rows, row and texts are static so that OtherScreensTest
 * can read any list as text.
 */
package com.solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.solvoza.binding.MapBaseBinding;
import com.solvoza.binding.PlaceItemBinding;
import com.solvoza.component.activity.NaviActivity;
import com.solvoza.component.activity.PlaceTypeSettingActivity;
import com.solvoza.component.activity.SearchActivity;
import com.solvoza.component.activity.SettingActivity;
import com.solvoza.component.activity.WebActivity;
import com.solvoza.data.PreferenceStore;
import com.solvoza.model.Place;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Set by open; null until then.
     */
    private SearchActivity activity;
    private MapBaseBinding binding;

    @Before
    public void setUp() throws Exception {
        Phone.startWeb();
    }

    @After
    public void tearDown() {
        Phone.finish();
    }

    private void open(Intent intent) {
        activity = Phone.start(SearchActivity.class, intent);
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.tabs));
    }

    /**
     * Grants location before the screen starts, then sends a 5 m reading, so the accuracy stays at
     * its normal level.
     */
    private void openNear(double lat, double lng) {
        Phone.grantLocation();
        open(new Intent(Phone.app(), SearchActivity.class));
        Phone.fix(lat, lng, 5f);
    }

    private GoogleMap map() {
        return Phone.map(activity, R.id.fragment_map);
    }

    /**
     * Each marker's tag is the Place it shows.
     */
    private List<Place> markerPlaces() {
        List<Place> places = new ArrayList<>();
        for (Marker marker : map().getMarkers()) {
            places.add((Place) marker.getTag());
        }
        return places;
    }

    /** Each row's texts, from the list's own adapter. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list without an adapter reads as empty.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            rows.add(texts(row(list, i).itemView));
        }
        return rows;
    }

    /**
     * Builds and binds a fresh holder from the adapter, so rows that are off screen or never laid
     * out can still be read; the row layout must use data binding, because its binding is flushed
     * so the texts are current.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        return holder;
    }

    static String texts(View view) {
        // A view that is not VISIBLE adds nothing, and neither does its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text ends with "|", so a row showing "240m" and "Marunouchi Bean Cafe" reads
            // "240m|Marunouchi Bean Cafe|"; Buttons are TextViews and count too.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private void search(String text) throws Exception {
        binding.searchInput.setText(text);
        // Only a key-down Enter is sent, and the screen searches on it.
        binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private List<String> awaitResults(final String expected) throws Exception {
        // Server results arrive on another thread, so the list text is polled until it shows the
        // expected name.
        Phone.until(() -> rows(binding.resultsList).toString().contains(expected));
        return rows(binding.resultsList);
    }

    private MaterialDialog menu(int row) {
        PlaceItemBinding item = DataBindingUtil.getBinding(row(binding.placesList, row).itemView);
        // The row's icon button opens its menu as a MaterialDialog.
        item.iconButton.performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(MaterialDialog menu, int titleRes) {
        String title = activity.getString(titleRes);
        RecyclerView items = menu.getRecyclerView();
        // The dialog's list is never laid out in the test, so it is measured and laid out at 480
        // by 1000 to give its items holders.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 1000);
        // The item is found by its title's position in the menu; a title missing from the menu
        // gives no holder, and the click fails.
        items.findViewHolderForAdapterPosition(menu.getItems().indexOf(title)).itemView.performClick();
        Phone.idle();
    }

    @Test
    public void startShowsNewsBadgeAndPinsDeepLinkedPlace() throws Exception {
        // An older news URL is stored, so the backend's news counts as unread and turns the
        // settings icon on.
        Phone.app().getSharedPreferences("solvoza", Context.MODE_PRIVATE).edit().putString("last_news_url", "http://navi.example/news/old").commit();
        // A deep link with lat, lng and destination; the screen pins one marker named after the
        // destination.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://navi.example/search?lat=35.6586&lng=139.7454&destination=Foo")));

        // settingsEnabled turns true once the backend's answer has been handled.
        Phone.until(() -> Boolean.TRUE.equals(binding.getSettingsEnabled()));
        assertEquals(R.drawable.ic_setting_on, shadowOf(binding.settingsIcon.getDrawable()).getCreatedFromResId());
        List<Place> pinned = markerPlaces();
        assertEquals(1, pinned.size());
        assertEquals("Foo", pinned.get(0).getName());
        assertEquals(35.6586, pinned.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void firstFixLoadsHistoryStationsAndCafesNearestFirst() throws Exception {
        // Stored before the screen starts, so it is loaded with the first location reading.
        PreferenceStore.instance.addToHistory(new Place(35.6586, 139.7454, "Tokyo Tower", "Minato-ku", null, null), Phone.app());
        openNear(35.6812, 139.7671);

        assertEquals(new LatLng(35.6812, 139.7671), map().getCameraPosition().target);
        assertEquals("Tokyo Tower", markerPlaces().get(0).getName());

        // Index 2 is the stations tab; its four stations come from local data, nearest first, so
        // idle is enough.
        binding.tabs.getTabAt(2).select();
        Phone.idle();
        List<Place> stations = markerPlaces();
        assertEquals(4, stations.size());
        assertEquals("Tokyo Station", stations.get(0).getName());

        // Index 4 lists cafes from the server, so the test waits for three markers; rows start
        // with the distance badge, such as 240m or 1.1km.
        binding.tabs.getTabAt(4).select();
        Phone.until(() -> markerPlaces().size() == 3);
        List<String> cafes = rows(binding.placesList);
        assertTrue(cafes.get(0), cafes.get(0).startsWith("240m|Marunouchi Bean Cafe|"));
        assertTrue(cafes.get(2), cafes.get(2).startsWith("1.1km|Ginza Lantern Cafe|"));

        binding.tabs.getTabAt(7).select();
        Phone.startNext(activity, PlaceTypeSettingActivity.class);
    }

    @Test
    public void searchBoxFindsCoordinatesThreeWordNamesAndNamesAndResultTapPinsIt() throws Exception {
        openNear(35.6812, 139.7671);
        binding.searchInput.requestFocus();

        // A coordinate pair is parsed on the spot into one result, so no wait is needed.
        search("35.68, 139.76");
        assertEquals(1, rows(binding.resultsList).size());
        // Tapping the result pins a marker at those coordinates and hides the results list.
        row(binding.resultsList, 0).itemView.performClick();
        Phone.idle();
        assertEquals(new LatLng(35.68, 139.76), map().getMarkers().get(0).getPosition());
        assertEquals(View.GONE, binding.resultsList.getVisibility());

        binding.searchInput.requestFocus();
        // A three-part name and a plain name are looked up on the server and awaited.
        search("index.home.raft");
        assertTrue(awaitResults("index.home.raft").get(0).contains("index.home.raft"));

        search("Soba");
        assertTrue(awaitResults("Sakura Soba House").get(0).contains("Sakura Soba House"));

        // An empty search clears the results and leaves the box empty.
        search("");
        assertEquals(0, rows(binding.resultsList).size());
        assertEquals("", binding.searchInput.getText().toString());
    }

    @Test
    public void markerInfoWindowGoButtonAndSettingsIconOpenTheirScreens() throws Exception {
        openNear(35.6812, 139.7671);
        binding.tabs.getTabAt(2).select();
        Phone.idle();
        Marker first = map().getMarkers().get(0);

        // The first map child is the first marker's view; clicking it opens the marker's info
        // window.
        Phone.mapChild(activity, R.id.fragment_map, 0).performClick();
        assertTrue(first.isInfoWindowShown());
        ViewGroup mapView = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map).getView();
        // Once shown, the info window is the last child; its click opens NaviActivity with the
        // marker's place as JSON under PLACE.
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        NaviActivity navi = Phone.startNext(activity, NaviActivity.class);
        assertEquals(first.getTag(), Place.Companion.makePlace(navi.getIntent().getStringExtra(PlaceField.PLACE.name())));

        // Go sends the camera target as LatLng JSON under LATLNG.
        binding.buttonGo.performClick();
        Intent go = shadowOf(activity).getNextStartedActivity();
        assertEquals(map().getCameraPosition().target, new Gson().fromJson(go.getStringExtra(PlaceField.LATLNG.name()), LatLng.class));

        binding.settingsIcon.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries the unread-news flag as an extra.
        assertTrue(settings.hasExtra(PlaceField.HAS_UNREAD_NEWS.name()));
    }

    @Test
    public void rowMenuSharesOpensWebAndAddsToFavourites() throws Exception {
        Place tower = new Place(35.6586, 139.7454, "Tokyo Tower", "Minato-ku", null, null);
        PreferenceStore.instance.addToHistory(tower, Phone.app());
        openNear(35.6812, 139.7671);

        choose(menu(0), R.string.share_place_infomation);
        // The share intent starts only after a wait, so it is polled with peek, which leaves it
        // queued for getNextStartedActivity.
        Phone.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must hold the place name and a "/s/" link.
        assertTrue(text, text.contains("Tokyo Tower") && text.contains("/s/"));

        choose(menu(0), R.string.open_web);
        Phone.startNext(activity, WebActivity.class);

        // Saving to favourites shows a toast, and tab 1 then lists the favourite.
        choose(menu(0), R.string.append_to_favorite);
        assertEquals(activity.getString(R.string.saved_in_favorites), ShadowToast.getTextOfLatestToast());
        binding.tabs.getTabAt(1).select();
        Phone.idle();
        assertEquals(1, rows(binding.placesList).size());
        assertTrue(rows(binding.placesList).get(0).contains("Tokyo Tower"));
    }

    @Test
    public void rowMenuRenamesAndRemovesFromHistoryAndFavourites() throws Exception {
        Place tower = new Place(35.6586, 139.7454, "Tokyo Tower", "Minato-ku", null, null);
        PreferenceStore.instance.addToHistory(tower, Phone.app());
        PreferenceStore.instance.addToFavorites(tower, Phone.app());
        openNear(35.6812, 139.7671);

        choose(menu(0), R.string.edit_place_name);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty new name is ignored, and the old name stays.
        input.getInputEditText().setText("");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        Phone.idle();
        assertTrue(rows(binding.placesList).get(0).contains("Tokyo Tower"));

        choose(menu(0), R.string.edit_place_name);
        input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Tower");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        Phone.idle();
        // "|Tower|" matches the whole name field, so the old "Tokyo Tower|" would not pass.
        assertTrue(rows(binding.placesList).get(0).contains("|Tower|"));

        // Removing from history empties the history tab; the favourites tab keeps its copy until
        // it is removed there.
        choose(menu(0), R.string.remove_from_history);
        assertEquals(0, rows(binding.placesList).size());
        binding.tabs.getTabAt(1).select();
        Phone.idle();
        choose(menu(0), R.string.remove_from_favorite);
        assertEquals(0, rows(binding.placesList).size());
        // The removal is stored, not just hidden from the list.
        assertTrue(PreferenceStore.instance.getFavorites(activity).isEmpty());
    }

    @Test
    public void copiedLinkIsOfferedOnceAndGoOpensNavigation() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is set before the screen starts, and the screen offers it after opening.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://navi.example/search?lat=35.6806&lng=139.766&destination=Hotel"));
        open(new Intent(Phone.app(), SearchActivity.class));

        // Other dialogs may appear first, so the test waits for the MaterialDialog with the
        // copied-place title.
        Phone.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(activity.getString(R.string.start_navigating_to_the_copied_place)));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The prompt shows the link's destination name.
        assertEquals("Hotel", prompt.getContentView().getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        NaviActivity navi = Phone.startNext(activity, NaviActivity.class);
        assertNotNull(navi);

        // Clearing the recorded dialogs means any dialog seen below is new.
        ShadowDialog.reset();
        Phone.pauseAndResume(activity);
        // Gives work on other threads 300 ms to post before the looper is drained.
        Thread.sleep(300);
        Phone.idle();
        // The same copied link is not offered a second time.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}
