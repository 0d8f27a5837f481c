/*
 * Runs the search screen: a map with markers, a tabbed list of places and a search box with its
 * own result list. Typed text becomes a coordinate pair or a three-part name lookup; anything else
 * goes to an OSM search, then a Yahoo nearby search, then a Yahoo geocode, each step used only
 * when the one before gives nothing. Tabs pick a PlaceType that reloadPlaces draws from
 * preferences (history, favorites), from Realm, or from Yahoo nearby requests chained one type at
 * a time. The map and the first location fix arrive asynchronously, and most loading silently does
 * nothing until both exist. EventBus events and the needsRefresh flag keep the list and tabs
 * current after edits made elsewhere.
 */
package com.solvoza.component.activity

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.solvoza.R
import com.solvoza.Screen
import com.solvoza.adapter.AccuracyLevel
import com.solvoza.adapter.LocationTracker
import com.solvoza.api.ServiceFactory
import com.solvoza.binding.MapBaseBinding
import com.solvoza.binding.TabPlaceTypeBinding
import com.solvoza.component.adapter.MapInfoWindowAdapter
import com.solvoza.component.adapter.PlaceAdapter
import com.solvoza.component.callback.PlaceSelectionCallback
import com.solvoza.data.AppConfig
import com.solvoza.data.MapIcons
import com.solvoza.data.PreferenceStore
import com.solvoza.data.RealmManager
import com.solvoza.model.OsmPlace
import com.solvoza.model.Place
import com.solvoza.model.PlaceType
import com.solvoza.model.W3WPlace
import com.solvoza.model.event.PlaceDidAppendToFavoriteEvent
import com.solvoza.model.event.PlaceDidAppendToHistoryEvent
import com.solvoza.model.event.PlaceDidEditNameEvent
import com.solvoza.model.event.PlaceDidRemoveFromFavoriteEvent
import com.solvoza.model.event.PlaceDidRemoveFromHistoryEvent
import com.solvoza.model.event.VisiblePlaceTypesDidUpdateEvent
import com.solvoza.model.response.HelloResponse
import com.solvoza.model.response.YahooPlaceResponse
import com.solvoza.model.isSpecial
import com.solvoza.util.LocationKt
import com.solvoza.util.TextKt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

/**
 * The lint permission check is suppressed; in this class the my-location layer is only switched on
 * after AppConfig.isLocationEnabled returns true.
 */
@SuppressLint("MissingPermission")
class SearchActivity : BaseLocationActivity(),
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener,
        PlaceSelectionCallback,
        LocationTracker.Listener {

    /**
     * Null until getMapAsync delivers the map; every method that needs it checks for null and does
     * nothing before then.
     */
    private var map: GoogleMap? = null
    private lateinit var binding: MapBaseBinding
    private var tabLayout: TabLayout? = null
    private var placeTypes: List<PlaceType>? = null
    /**
     * Set by the visible-types event and consumed in onResume, so tabs are rebuilt once when the
     * screen comes back rather than while it is hidden.
     */
    private var needsRefresh = false

    /**
     * The observer acts only on the first non-null fix: it centres the camera at zoom 15 and loads
     * places once. Later fixes just replace the value used for distance sorting. If the map is
     * still null at that moment, both the camera move and map-based loading are skipped.
     */
    private var currentLocation: Location? by Delegates.observable(null as Location?) { _, oldValue, newValue ->
        if (oldValue == null && newValue != null) {
            if (AppConfig.instance.isLocationEnabled(this)) {
                map?.isMyLocationEnabled = true
            }
            moveCameraTo(newValue, 15f)
            reloadPlaces()
        }
    }

    private fun setupMap(googleMap: GoogleMap) {
        // handleIntentData is called here because selectPlace needs the map to add a marker.
        map = googleMap
        map?.setOnCameraMoveStartedListener {
            goButton.visibility = View.VISIBLE
        }
        map?.setInfoWindowAdapter(MapInfoWindowAdapter(this))
        map?.setOnInfoWindowClickListener(this)
        map?.setOnMarkerClickListener(this)
        handleIntentData()
    }

    private fun moveCameraTo(location: Location, zoom: Float) {
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationKt.toLatLng(location), zoom))
    }

    private fun animateCameraTo(latLng: LatLng, zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    private fun animateCameraToPlace(place: Place, zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.latLng, zoom))
    }

    private fun searchText(s: String) {
        // Checks run in order: a valid coordinate pair wins, then the three-part name test, then
        // the OSM search chain.
        val latLng = parseLatLng(s)
        when {
            latLng != null -> showSearchResults(listOf(Place(latLng.latitude, latLng.longitude)))
            TextKt.isThreePartName(s) -> searchWhat3Words(TextKt.normalizeName(s))
            else -> searchOsmPlaces(s)
        }
    }

    /**
     * Last fallback of the text search chain; failures and empty bodies are dropped silently.
     */
    private fun geocodeQuery(s: String) {
        ServiceFactory.instance.createYahooService().geocode(s).enqueue(object : Callback<YahooPlaceResponse> {
            override fun onFailure(call: Call<YahooPlaceResponse>, t: Throwable) { }
            override fun onResponse(call: Call<YahooPlaceResponse>, response: Response<YahooPlaceResponse>) {
                val results = response.body()?.places ?: return
                // Drops the response if the user has typed something else since the request was
                // made.
                if (binding.searchInput.text.toString() == s) {
                    showSearchResults(results)
                }
            }
        })
    }

    private fun parseLatLng(s: String): LatLng? {
        // Each match is an optional minus sign, one to three digits and an optional fraction.
        // "35.68, 139.76" gives [35.68, 139.76] and a LatLng. "1234" splits into 123 and 4, and
        // 123 fails the latitude range. "12 345" fails because 345 exceeds 180.
        val coordinates: List<Double> = Regex("-?\\d{1,3}(\\.\\d*)?", RegexOption.IGNORE_CASE)
                .findAll(s)
                .map { match -> match.value.toDouble() }
                .toList()
        // Exactly two numbers are needed; one or three numbers fall through to null.
        if (coordinates.size == 2) {
            val lat = coordinates[0]
            val lng = coordinates[1]
            if (lat in -90.0..90.0 && lng in -180.0..180.0) {
                return LatLng(lat, lng)
            }
        }
        return null
    }

    /**
     * A body that converts to no place passes the name to the nearby search with an empty list, so
     * it can still end in a geocode. A network failure only clears the loading state and searches
     * no further.
     */
    private fun searchWhat3Words(s: String) {
        binding.setLoading(true)
        ServiceFactory.instance.createW3WService().forward(s).enqueue(object : Callback<W3WPlace?> {
            override fun onResponse(call: Call<W3WPlace?>, response: Response<W3WPlace?>) {
                binding.setLoading(false)
                val place = response.body()?.convertToPlace()
                if (place != null) {
                    showSearchResults(listOf(place))
                } else {
                    loadNearbyPlaces(s, mutableListOf())
                }
            }

            override fun onFailure(call: Call<W3WPlace?>, t: Throwable) {
                binding.setLoading(false)
            }
        })
    }

    private fun showSearchResults(places: List<Place>) {
        val recyclerView = binding.resultsList
        // Search results go to resultsList, not placesList, and pass a null PlaceType;
        // onPlaceChosen relies on that null to tell search hits from tab items.
        recyclerView.adapter = PlaceAdapter(places, currentLocation, null, this)
    }

    private var places: List<Place> = listOf()

    private lateinit var goButton: Button
    /**
     * Mirrors the markers currently on the map; each marker's tag holds its Place for
     * focusPlaceMarker and onInfoWindowClick.
     */
    private val markers = mutableListOf<Marker>()

    /**
     * History is the tab shown until the user picks another.
     */
    private var placeType: PlaceType = PlaceType.HISTORY

    private fun setPlaceType(type: PlaceType) {
        placeType = type
        reloadPlaces()
    }

    private fun updateNewsBadge(url: String) {
        // The settings badge is enabled when checkNewsUrl returns false for the URL.
        binding.setSettingsEnabled(!PreferenceStore.instance.checkNewsUrl(this, url))
    }

    /**
     * A PlaceType with a database type always goes to Realm. History and favorites come from
     * preferences; any other type is fetched from Yahoo. searchActive is cleared here and set
     * again only when a Yahoo chain finishes.
     */
    private fun reloadPlaces() {
        binding.setSearchActive(false)
        PlaceType.getDBType(placeType)?.let {
            loadPlacesOfType(it)
            return
        }
        when (placeType) {
            PlaceType.HISTORY -> setPlaces(PreferenceStore.instance.getHistory(this))
            PlaceType.FAVORITE -> setPlaces(PreferenceStore.instance.getFavorites(this))
            else -> {
                binding.setLoading(true)
                refreshPlaces(placeType.types)
            }
        }
    }

    private fun loadPlacesOfType(dataType: Int) {
        val map = this.map
        // Without a location fix nothing loads. Results come from around the camera centre but are
        // sorted by distance from the user's location.
        if (map != null && currentLocation != null) {
            RealmManager.instance.findNearbyPlaces(dataType, map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)?.let {
                setPlaces(it.sortedBy { place -> place.getDistance(currentLocation) })
            }
        }
    }

    /**
     * Calls itself once per type, carrying the accumulated places. For types [a, b, c] it makes
     * three requests in turn, and the final call with an empty list sorts and shows everything. A
     * failure ends the chain with loading off and discards the places gathered so far.
     */
    private fun refreshPlaces(yahooTypes: List<String>, places: List<Place> = listOf()) {
        val map = this.map
        val location = currentLocation
        if (map != null && location != null) {
            // Also the exit taken immediately when placeType has no Yahoo types, which shows an
            // empty list.
            if (yahooTypes.isEmpty()) {
                setPlaces(places.sortedBy { place -> place.getDistance(location) })
                binding.setLoading(false)
                binding.setSearchActive(true)
                return
            }
            // Types are requested one at a time; the rest follow once this one answers
            ServiceFactory.instance.createYahooService().getNearbyPlaces(
                map.cameraPosition.target.latitude,
                map.cameraPosition.target.longitude,
                yahooTypes.first()
            ).enqueue(object : Callback<YahooPlaceResponse> {
                override fun onResponse(call: Call<YahooPlaceResponse>, response: Response<YahooPlaceResponse>) {
                    val newPlaces = response.body()?.places ?: listOf()
                    refreshPlaces(yahooTypes.drop(1), places + newPlaces)
                }

                override fun onFailure(call: Call<YahooPlaceResponse>, t: Throwable) {
                    binding.setLoading(false)
                }
            })
        } else binding.setLoading(false)
    }

    /**
     * The list may already hold OSM results, and Yahoo results are appended to it. An empty
     * combined list, or a failed request, falls back to geocoding. Stale answers are only filtered
     * when results are shown.
     */
    private fun loadNearbyPlaces(query: String, places: MutableList<Place>) {
        val map = this.map ?: return
        ServiceFactory.instance.createYahooService().getNearbyPlaces(
            query,
            map.cameraPosition.target.latitude,
            map.cameraPosition.target.longitude
        ).enqueue(object : Callback<YahooPlaceResponse> {
            override fun onResponse(call: Call<YahooPlaceResponse>, response: Response<YahooPlaceResponse>) {
                val newPlaces = response.body()?.places ?: listOf()
                places.addAll(newPlaces)
                if (places.isEmpty()) {
                    geocodeQuery(query)
                } else if (binding.searchInput.text.toString() == query) {
                    showSearchResults(places)
                }
            }

            override fun onFailure(call: Call<YahooPlaceResponse>, t: Throwable) {
                geocodeQuery(query)
            }
        })
    }

    private fun searchOsmPlaces(query: String) {
        ServiceFactory.instance.createOsmService().searchPlaces(query)
                .enqueue(object : Callback<List<OsmPlace>> {
                    override fun onResponse(call: Call<List<OsmPlace>>, response: Response<List<OsmPlace>>) {
                        // A missing body counts as zero OSM results, so the chain still moves on
                        // to the nearby search.
                        val places = response.body()?.map { it.convertToPlace() } ?: listOf()
                        loadNearbyPlaces(query, ArrayList(places))
                    }

                    override fun onFailure(call: Call<List<OsmPlace>>, t: Throwable) {
                        // A failed OSM search still continues the chain with an empty list.
                        loadNearbyPlaces(query, ArrayList())
                    }
                })
    }

    private fun selectPlace(place: Place) {
        // Adds a marker without clearing old ones; onPlaceChosen clears the map first when a
        // search hit is chosen.
        animateCameraToPlace(place, 16f)
        addMarker(place)?.showInfoWindow()
        goButton.visibility = View.INVISIBLE
    }

    private fun focusPlaceMarker(place: Place) {
        // The lookup uses Place equality on marker tags; a place with no marker leaves the camera
        // and button unchanged.
        val marker = markers.find { m -> m.tag == place }
        if (marker != null) {
            animateCameraToPlace(place, 16f)
            marker.showInfoWindow()
            goButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns null before the map is ready, so callers may get no marker.
     */
    private fun addMarker(place: Place): Marker? {
        val map = this.map ?: return null
        val opts = MarkerOptions().position(place.latLng)
        val resId = R.drawable.ic_pin_gray
        // On Lollipop and later the icon comes from MapIcons at size 22 by 30; older versions use
        // the drawable resource as is.
        val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            MapIcons.Companion(null).createMarkerIcon(this, resId, 22, 30)
        else
            BitmapDescriptorFactory.fromResource(resId)
        opts.icon(icon)
        val marker = map.addMarker(opts)
        marker.tag = place
        markers.add(marker)
        return marker
    }

    private fun clearMarkers() {
        // Both are cleared together so the markers list never refers to markers that map.clear has
        // removed.
        markers.clear()
        map?.clear()
    }

    /**
     * Hides the panel, empties the input and results, hides the keyboard and moves focus to the
     * root. Clearing the text also runs the text watcher, whose timer returns early on empty text.
     */
    private fun resetSearch() {
        binding.setPlacesVisible(false)
        binding.searchInput.setText("", TextView.BufferType.NORMAL)
        showSearchResults(listOf())
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        binding.root.requestFocus()
    }

    /**
     * Rebuilds the list adapter and every marker from scratch, so markers from the previous tab or
     * a search selection are removed.
     */
    private fun setPlaces(places: List<Place>) {
        this.places = places
        binding.placesList.adapter = PlaceAdapter(places, currentLocation, placeType, this)
        clearMarkers()
        for (place in places) {
            addMarker(place)
        }
    }

    private fun setupViews() {
        // Replaces the app bar behaviour so the user cannot drag it; it moves only with scrolling
        // or setExpanded.
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(NonDraggableCallback())
        params.behavior = behavior

        setupTabs()

        goButton = binding.buttonGo
        binding.placesList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        resetSearch()

        // The panel stays open while the field has focus or still holds text.
        binding.searchInput.setOnFocusChangeListener { _, focused ->
            binding.setPlacesVisible(focused || binding.searchInput.text.toString().isNotEmpty())
        }

        binding.searchInput.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    val s = binding.searchInput.text.toString()
                    if (s.isNotEmpty()) {
                        searchText(s)
                    } else {
                        resetSearch()
                    }
                    // Returning false leaves the Enter key unconsumed after a search or reset.
                    false
                }
                else -> false
            }
        }

        // Debounces typing: each edit cancels the pending timer and schedules a new one, so a
        // search runs 400 ms after the last change.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            private var timer = Timer()
            private val delay: Long = 400

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the timer thread and reads the live editable, so it sees the
                            // text as it is when the timer fires; empty text starts no search.
                            if (editable.isEmpty()) {
                                return
                            }
                            // Moved to the UI thread because searchText touches views and starts
                            // requests from there.
                            runOnUiThread {
                                searchText(editable.toString())
                            }
                        }
                    }, delay)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        })
    }

    private fun selectPlaceType(pos: Int) {
        // A position with no PlaceType is ignored. The ADDING tab opens settings instead of
        // changing the list.
        placeTypes?.getOrNull(pos)?.let {
            if (it.name == PlaceType.ADDING.name) {
                openPlaceTypeSettings()
            } else {
                setPlaceType(it)
            }
        }
    }

    private fun setupTabs() {
        // The listener is attached only on the first call; later calls just rebuild the tabs.
        if (tabLayout == null) {
            tabLayout = binding.tabs
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting the current tab reloads it as well, which also reopens settings for
                // the ADDING tab.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        selectPlaceType(tab.position)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) { }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectPlaceType(tab.position)
                }
            })
        }

        tabLayout?.let {
            it.removeAllTabs()
            // If the inflater cannot be obtained, the tabs stay removed and placeTypes keeps its
            // old value.
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return
            placeTypes = PlaceType.getVisiblePlaceTypes(
                this@SearchActivity,
                true
            )
            placeTypes!!.forEach { type ->
                val view = inflater.inflate(R.layout.tab_place_type, null)
                val binding = TabPlaceTypeBinding.bind(view)
                // Tabs for special types are drawn with the selected look.
                binding.setSelected(type.isSpecial())
                binding.setTitleResId(type.titleRes)
                val tab = it.newTab()
                tab.customView = view
                it.addTab(tab)
            }
        }
    }

    private fun loadHelloUrl() {
        // Failures and empty bodies are ignored, which leaves the settings badge off.
        ServiceFactory.instance.createWayService().hello().enqueue(object : Callback<HelloResponse> {
            override fun onFailure(call: Call<HelloResponse>, t: Throwable) { }
            override fun onResponse(call: Call<HelloResponse>, response: Response<HelloResponse>) {
                response.body()?.url?.let { url ->
                    updateNewsBadge(url)
                }
            }
        })
    }

    /**
     * A place is selected only when both lat and lng are numbers; destination may be null.
     */
    private fun handleIntentData() {
        // Example: data with lat=35.6&lng=139.7&destination=Home selects Place(35.6, 139.7,
        // "Home", …); a missing or non-numeric lat or lng selects nothing.
        intent.data?.let { uri ->
            uri.getQueryParameter("lat")?.toDoubleOrNull()?.let { lat ->
                uri.getQueryParameter("lng")?.toDoubleOrNull()?.let { lng ->
                    val destination = uri.getQueryParameter("destination")
                    selectPlace(Place(lat, lng, destination, null, null, null))
                }
            }
        }
    }

    private fun openPlaceTypeSettings() {
        startActivity(PlaceTypeSettingActivity.createIntent(this))
    }

    override fun onLocation(location: Location) {
        // Called on every fix; the observable delegate decides whether this is the first one.
        currentLocation = location
    }

    override fun onAccuracyLevel(locationAccuracy: AccuracyLevel) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreen(Screen.SEARCH)
        // The binding is created before any listener, map callback or request that uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding.setViewModel(this)
        // The badge stays off until the hello response says otherwise.
        binding.setSettingsEnabled(false)
        setLocationListener(this)
        setupMapFragment()
        setupViews()
        loadHelloUrl()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds tabs only if the visible types changed while the screen was away.
        if (needsRefresh) {
            setupTabs()
            needsRefresh = false
        }
    }

    private fun setupMapFragment() {
        val mapFragment = SupportMapFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_map, mapFragment)
            .commit()
        // The map arrives later; until then every map-dependent action is a no-op.
        mapFragment.getMapAsync { googleMap ->
            setupMap(googleMap)
        }
    }

    override fun onGoClick() {
        // Starts navigation to the camera centre, not to a chosen place.
        val map = this.map ?: return
        val latLng = map.cameraPosition.target
        startActivity(NaviActivity.createIntent(this, latLng, null, null, null, null))
    }

    override fun onCloseClick() {
        resetSearch()
    }

    override fun onSettingsClick() {
        // Passes the current badge state to settings, then clears the badge on this screen.
        startActivity(SettingActivity.launcher.newIntent(this, binding.settingsEnabled))
        binding.setSettingsEnabled(false)
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // Markers without a Place tag are ignored.
        val place: Place = marker?.tag as? Place ?: return
        startActivity(NaviActivity.createPlaceIntent(this, place))
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.let {
            it.showInfoWindow()
            animateCameraTo(it.position, 16f)
        }
        // Returning true stops the map's default marker handling; the info window and camera move
        // are done here instead.
        return true
    }

    // Callbacks

    override fun onPlaceChosen(place: Place, type: PlaceType?) {
        // A null type means the place came from search results: the map is cleared to show only
        // that place and the search closes. A tab item instead focuses its existing marker,
        // scrolls the list to the top and expands the app bar.
        if (type == null) {
            clearMarkers()
            selectPlace(place)
            resetSearch()
        } else {
            focusPlaceMarker(place)
            binding.placesList.layoutManager?.scrollToPosition(0)
            binding.appBar.setExpanded(true)
        }
    }

    // Event listeners

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisiblePlaceTypesDidUpdateEvent(event: VisiblePlaceTypesDidUpdateEvent) {
        // The tabs are rebuilt later, in onResume.
        needsRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDidAppendToFavoriteEvent(event: PlaceDidAppendToFavoriteEvent) {
        // The toast appears on any tab; the list reloads only when favorites are shown.
        Toast.makeText(this, getString(R.string.saved_in_favorites), Toast.LENGTH_SHORT).show()
        if (placeType == PlaceType.FAVORITE) {
            reloadPlaces()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDidAppendToHistoryEvent(event: PlaceDidAppendToHistoryEvent) {
        if (placeType == PlaceType.HISTORY) {
            reloadPlaces()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDidRemoveFromFavoriteEvent(event: PlaceDidRemoveFromFavoriteEvent) {
        // Reloads whatever tab is active, unlike the history events, which reload only the history
        // tab.
        reloadPlaces()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDidRemoveFromHistoryEvent(event: PlaceDidRemoveFromHistoryEvent) {
        if (placeType == PlaceType.HISTORY) {
            reloadPlaces()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDidEditNameEvent(event: PlaceDidEditNameEvent) {
        // A renamed place can appear on any tab, so the current one is always reloaded.
        reloadPlaces()
    }

    private class NonDraggableCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            // Always false, so touch drags never move the app bar.
            return false
        }
    }
}
