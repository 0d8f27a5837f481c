/*
 * Shows the direction and distance from the device to a single place: an arrow, a distance readout
 * and an optional map popup. The place comes from the launching intent through showPlace. When the
 * first place lacks a name or snippet, showPlace fills them in through a what3words reverse lookup
 * and then the platform geocoder, both of which report back to showPlace. Each location fix is
 * stored in lastLocation and refreshes the distance text. The first fix also starts the
 * orientation sensor, whose azimuth callbacks then rotate the arrow and the popup camera.
 */
package com.solvoza.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.logging.Log
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvoza.Link
import com.solvoza.MapMode
import com.solvoza.PlaceField
import com.solvoza.R
import com.solvoza.Screen
import com.solvoza.adapter.AccuracyLevel
import com.solvoza.adapter.LocationTracker
import com.solvoza.adapter.OrientationSensor
import com.solvoza.api.ServiceFactory
import com.solvoza.binding.PlaceInfoBinding
import com.solvoza.component.callback.PlaceActionCallback
import com.solvoza.component.dialog.MapPopupFragment
import com.solvoza.data.PreferenceStore
import com.solvoza.model.Place
import com.solvoza.model.W3WPlace
import java.util.Locale
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Response

class NaviActivity : BaseLocationActivity(), PlaceActionCallback, OrientationSensor.OrientationListener, LocationTracker.Listener {

    companion object {

        /**
         * Null extras are left out, so loadPlaceFromIntent reads them back as null, and the
         * coordinate travels as Gson JSON under the LATLNG key.
         */
        fun createIntent(context: Context, latLng: LatLng, name: String?, snippet: String?, website: String?, phoneNumber: String?): Intent {
            val intent = Intent(context, NaviActivity::class.java)
            intent.putExtra(PlaceField.LATLNG.name, Gson().toJson(latLng))
            name?.let {
                intent.putExtra(PlaceField.NAME.name, name)
            }
            snippet?.let {
                intent.putExtra(PlaceField.SNIPPET.name, snippet)
            }
            website?.let {
                intent.putExtra(PlaceField.WEBSITE.name, website)
            }
            phoneNumber?.let {
                intent.putExtra(PlaceField.PHONE_NUMBER.name, phoneNumber)
            }
            return intent
        }

        /**
         * Carries the whole place as JSON under the PLACE key, which loadPlaceFromIntent checks
         * before the separate LATLNG extras.
         */
        fun createPlaceIntent(context: Context, place: Place): Intent {
            val intent = Intent(context, NaviActivity::class.java)
            intent.putExtra(PlaceField.PLACE.name, place.toJson())
            return intent
        }
    }

    private lateinit var binding: PlaceInfoBinding
    /**
     * Set only by showPlace. While it is null, the lookups, distance, arrow, share and map actions
     * all do nothing.
     */
    private var place: Place? = null
    private lateinit var imageArrow: ImageView
    private lateinit var textDistance: TextView
    private lateinit var textDistanceUnit: TextView
    private var mapPopup: MapPopupFragment? = null
    private var orientationSensor: OrientationSensor? = null
    private var orientationListener: OrientationSensor.OrientationListener? = null
    /**
     * Latest fix from onLocation. The distance, the arrow and the map popup stay idle until the
     * first one arrives.
     */
    private var lastLocation: Location? = null

    /**
     * Does nothing until place is set. Each branch reports back through showPlace,
     * which at that point only records history, so the lookup never repeats. The geocoder may wait
     * on the network, so it runs on a worker thread and each result is shown on the UI thread.
     */
    private fun geocodePlace(name: String?) {
        place?.let { Thread {
            try {
                val geocoder = Geocoder(this, Locale.getDefault())
                val addresses = geocoder.getFromLocation(it.latitude, it.longitude, 1)
                // Only the first result is used, and a null or empty list leaves the place as it
                // is.
                addresses?.getOrNull(0)?.let {
                    if (it.maxAddressLineIndex >= 1) {
                        val snippet = it.getAddressLine(1)
                        if (!TextUtils.isEmpty(snippet)) {
                            // strip the leading postal code
                            val pattern = Pattern.compile("^〒[0-9- ]+")
                            runOnUiThread { showPlace(place?.copy(snippet = pattern.matcher(snippet).replaceFirst(""))) }
                            return@Thread
                        }
                    }
                    // Non-null parts are joined with no separator, in the order admin area,
                    // locality, sub-locality, thoroughfare.
                    val address = listOfNotNull(it.adminArea, it.locality, it.subLocality, it.thoroughfare).joinToString("")
                    when {
                        name != null -> runOnUiThread { showPlace(place?.copy(name = name, snippet = address)) }
                        else -> runOnUiThread { showPlace(place?.copy(name = address)) }
                    }
                }
            } catch (exception: Exception) {
                // On failure the place is only updated when a name was supplied. Otherwise the
                // place stays as it was.
                if (name != null) runOnUiThread { showPlace(place?.copy(name = name)) }
                Log.error(exception.localizedMessage)
            }
        }.start() }
    }

    /**
     * Subtracts the device heading from the bearing to the place, so the arrow points at the
     * target relative to the screen; getAngle 90 with azimuth 30 gives a rotation of 60.
     */
    private fun updateArrowRotation(azimuth: Double) {
        lastLocation?.let { location ->
            place?.let { place ->
                val angle = place.getAngle(location)
                imageArrow.rotation = angle.toFloat() - azimuth.toFloat()
            }
        }
    }

    private fun showPlace(place: Place?) {
        // Read before the assignment below, because it decides whether this call may start a
        // lookup or only records history.
        val isFirstPlace = this.place == null
        place?.let { newPlace ->
            this.place = newPlace
            binding.setPlace(newPlace)
            // A place supplied with a name goes straight to the geocoder to get a snippet. A place
            // with no name first tries the what3words lookup.
            if (isFirstPlace && (newPlace.name.isNullOrEmpty() || newPlace.snippet.isNullOrEmpty())) {
                newPlace.name?.let {
                    geocodePlace(it)
                } ?: let {
                    // search w3w
                    reverseLookupW3w()
                }
            } else newPlace.getNameOrSnippet()?.let {
                // add history
                PreferenceStore.instance.addToHistory(newPlace, this)
            }
        }
    }

    /**
     * If the LATLNG JSON is malformed, the exception is swallowed and no place is shown.
     */
    private fun loadPlaceFromIntent() {
        getPlaceFromIntent()?.let {
            showPlace(it)
        } ?: let {
            try {
                val placeJson = intent.getStringExtra(PlaceField.LATLNG.name)
                val latLng = Gson().fromJson<LatLng>(placeJson, LatLng::class.java)
                showPlace(Place(
                        latLng.latitude,
                        latLng.longitude,
                        intent.getStringExtra(PlaceField.NAME.name),
                        intent.getStringExtra(PlaceField.SNIPPET.name),
                        intent.getStringExtra(PlaceField.WEBSITE.name),
                        intent.getStringExtra(PlaceField.PHONE_NUMBER.name)))
            } catch (e: JsonSyntaxException) {

            }
        }
    }

    private fun bindViews() {
        binding.setMode(AccuracyLevel.NORMAL)
        imageArrow = binding.imageArrow
        textDistance = binding.textDistance
        textDistanceUnit = binding.textDistanceUnit
    }

    private fun reverseLookupW3w() {
        place?.let {
            // The service receives the coordinate as a "latitude,longitude" string.
            val call = ServiceFactory.instance.createW3WService().reverse(it.latitude.toString() + "," + it.longitude)
            call.enqueue(object : retrofit2.Callback<W3WPlace> {
                override fun onFailure(call: Call<W3WPlace>?, t: Throwable) {
                    geocodePlace(null)
                }

                override fun onResponse(call: Call<W3WPlace>?, response: Response<W3WPlace>?) {
                    // Retrofit delivers these callbacks on the main thread. Both a failure and an
                    // empty body fall back to geocoding with no name.
                    val reversed = response?.body()?.convertToPlace()
                    reversed?.let {
                        geocodePlace(it.name)
                    } ?: geocodePlace(null)
                }
            })
        }
    }

    /**
     * The distance is read as metres, as the unit labels show. Above 10000 it shows kilometres to
     * one decimal, so 12345 becomes "12.3" km, while exactly 10000 stays "10000" m.
     */
    private fun updateDistanceText() {
        lastLocation?.let { location ->
            place?.let { place ->
                val distance = place.getDistance(location)
                val unit: String
                when {
                    distance > 10000 -> {
                        val kiloUnit = distance / 1000f
                        textDistance.text = "%.1f".format(kiloUnit)
                        unit = "km"
                    }
                    else -> {
                        val meterUnit = distance.toInt()
                        textDistance.text = meterUnit.toString()
                        unit = "m"
                    }
                }
                textDistanceUnit.text = unit
            }
        }
    }

    override fun onAzimuthChanged(azimuth: Double) {
        updateArrowRotation(azimuth)
        mapPopup?.rotateCamera(azimuth)
    }

    override fun onLocation(location: Location) {
        lastLocation = location
        // The sensor is created lazily on the first fix, so there is no heading to apply before a
        // location exists. onResume can only restart a sensor that already exists.
        if (orientationSensor == null) {
            orientationSensor = OrientationSensor(this)
            orientationSensor?.addListener(this)
            orientationSensor?.start()
        }
        // Each new fix goes to the sensor as well as to the distance text.
        orientationSensor?.updateLocation(location)
        updateDistanceText()
    }

    override fun onAccuracyLevel(locationAccuracy: AccuracyLevel) {
        binding.setMode(locationAccuracy)
    }

    override fun onAccuracyChanged(accuracy: Int) {
    }

    override fun onHelpClick() {
        val title = getString(R.string.help)
        startActivity(WebActivity.launcher.newIntentWithTitle(this, title, Link.HELP_LOCATION.url))
    }

    /**
     * Collapses the arrow view and stores NORMAL, which onResume reads back.
     */
    override fun onNormalArrowClick() {
        binding.setExpanded(false)
        PreferenceStore.instance.setArrowType(this, MapMode.NORMAL)
    }

    override fun onFishArrowClick() {
        val preference = PreferenceStore.instance
        // Only when isFishMode is true does the FISH arrow get expanded and stored. Otherwise the
        // user is offered the upgrade screen and nothing changes.
        if (preference.isFishMode(this)) {
            binding.setExpanded(true)
            preference.setArrowType(this, MapMode.FISH)
        } else {
            MaterialDialog.Builder(this)
                    .content(R.string.do_you_want_to_upgrade)
                    .positiveText(R.string.ok)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            startActivity(UpgradeActivity.launcher.newIntent(this@NaviActivity))
                        }
                    })
                    .negativeText(R.string.cancel)
                    .show()
        }
    }

    override fun onShareClick() {
        place?.let {
            sharePlace(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setScreen(Screen.NAVI)
        // The binding must exist before loadPlaceFromIntent, because showPlace writes
        // the place into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navi)
        binding.setListener(this)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadPlaceFromIntent()

        setLocationListener(this)

        bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.let {
            orientationSensor?.removeListener(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stopping the sensor here and restarting it in onResume keeps azimuth updates to the time the
     * screen is in front.
     */
    override fun onPause() {
        super.onPause()
        orientationSensor?.stop()
        if (mapPopup?.isVisible == true) {
            mapPopup?.dismiss()
            // Dropping the reference makes the next onMapClick build a fresh popup.
            mapPopup = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the expanded state from the stored arrow type, so a choice made earlier
        // survives leaving and returning.
        binding.setExpanded(PreferenceStore.instance.getArrowType(this) == MapMode.FISH)
        orientationSensor?.start()
    }

    override fun onMapClick() {
        place?.let { currentPlace ->
            if (mapPopup == null) mapPopup = MapPopupFragment(currentPlace)
            // The popup may be created without a fix, but it is only shown, with its location
            // updated first, once lastLocation exists.
            lastLocation?.let { location ->
                mapPopup?.let { popup ->
                    popup.updateLocation(location)
                    popup.show(supportFragmentManager, "map_popup")
                }
            }
        }
    }
}
