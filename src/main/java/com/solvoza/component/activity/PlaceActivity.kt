/*
 * Base activity for screens that show a place, reacting to open-web and share requests posted on
 * the event bus. Sharing builds a link from the place's coordinates and name, tries to shorten it
 * through a web service, and then opens a share chooser with one labelled intent per installed
 * app. On each resume it reads the clipboard and, for a web link not yet handled, asks the backend
 * to turn it into a place and offers navigation there. It also reports the screen set through
 * setScreen to analytics on resume.
 */
package com.solvoza.component.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.webkit.URLUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.solvoza.PlaceField
import com.solvoza.R
import com.solvoza.Screen
import com.solvoza.api.ServiceFactory
import com.solvoza.component.dialog.LoadingDialogFragment
import com.solvoza.data.AnalyticsTracker
import com.solvoza.data.AppConfig
import com.solvoza.data.PreferenceStore
import com.solvoza.model.Place
import com.solvoza.model.event.PlaceDemandOpenWebEvent
import com.solvoza.model.event.PlaceDemandShareEvent
import com.solvoza.model.request.ShortenUrlRequest
import com.solvoza.model.response.ExtractNaviInfoResponse
import com.solvoza.model.response.ShortenUrlResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale

open class PlaceActivity : AppCompatActivity() {

    /**
     * Reported on every resume when set; null means no screen is tracked.
     */
    private var screen: Screen? = null

    private fun sharePlaceWithLink(place: Place, link: String) {
        val title = getString(R.string.share_alert_title)

        // The text depends on which of name and snippet are set: a name "Cafe" with an empty
        // snippet uses the single-value string with "Cafe"; with neither set the generic message
        // is used; the link is appended after a space in every case.
        val shareMessage =
                (if (!TextUtils.isEmpty(place.name) && !TextUtils.isEmpty(place.snippet)) {
                    getString(R.string.share_message_with_name_and_snippet, place.name, place.snippet)
                } else if (!TextUtils.isEmpty(place.name)) {
                    getString(R.string.share_message_with_name_or_snippet, place.name)
                } else if (!TextUtils.isEmpty(place.snippet)) {
                    getString(R.string.share_message_with_name_or_snippet, place.snippet)
                } else {
                    getString(R.string.share_message)
                }) + " " + link

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)

        // With no matching app the plain chooser is used; otherwise each app gets its own targeted
        // copy of the intent.
        val resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val chooserIntent =
                if (resInfo.isEmpty()) {
                    Intent.createChooser(intent, title)
                } else {
                    val targetedShareIntents = ArrayList<LabeledIntent>()

                    // Sorted by display label so the chooser lists apps alphabetically.
                    Collections.sort(resInfo, ResolveInfo.DisplayNameComparator(packageManager))

                    for (info in resInfo) {
                        val targeted = Intent(intent)

                        // Two package names get their text set on their own copy, leaving the
                        // shared intent untouched.
                        val packName = info.activityInfo.packageName
                        // Facebook gets only the link, Twitter the full message
                        if (TextUtils.equals(packName, "com.facebook.katana")) {
                            targeted.putExtra(Intent.EXTRA_TEXT, link)
                        }

                        if (TextUtils.equals(packName, "com.twitter.android")) {
                            targeted.putExtra(Intent.EXTRA_TEXT, shareMessage)
                        }

                        // Pins the copy to that exact activity so the chooser cannot reroute it.
                        targeted.setClassName(packName, info.activityInfo.name)
                        targetedShareIntents.add(LabeledIntent(targeted, packName, info.loadLabel(packageManager), info.icon))
                    }

                    // The last sorted app becomes the chooser's base intent and the rest go in as
                    // initial intents; with three apps, the third is the base and the first two
                    // are extras.
                    val chooserIntentInner = Intent.createChooser(targetedShareIntents.removeAt(targetedShareIntents.size - 1), title)
                    chooserIntentInner.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray())
                    chooserIntentInner
                }

        startActivity(chooserIntent)
    }

    /**
     * Failures, null responses and bodies that give no place are dropped silently, so the user
     * only sees a prompt when a place was found.
     */
    private fun resolveSharedUrl(url: String) {
        val call = ServiceFactory.instance.createWayService().extractNaviInfo(url)
        call.enqueue(object : retrofit2.Callback<ExtractNaviInfoResponse> {
            override fun onResponse(call: Call<ExtractNaviInfoResponse>?, response: retrofit2.Response<ExtractNaviInfoResponse>?) {
                response?.let {
                    val result = response.body()?.convertToPlace()
                    result?.let {
                        showNavigationPrompt(result)
                    }
                }
            }

            override fun onFailure(call: Call<ExtractNaviInfoResponse>?, t: Throwable) {}
        })
    }

    private fun showNavigationPrompt(place: Place) {
        MaterialDialog
                .Builder(this)
                .title(R.string.start_navigating_to_the_copied_place)
                .content(place.getNameOrSnippet() ?: "")
                .positiveText(R.string.go)
                .onPositive { _, _ ->
                    openNavigation(place)
                }
                .negativeText(R.string.cancel)
                .show()
    }

    /**
     * Only the first clip item is read, and only http or https text goes on to the backend.
     */
    private fun checkClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        val text = clipData?.getItemAt(0)?.text

        val url = text.toString()

        if (URLUtil.isHttpUrl(url) or URLUtil.isHttpsUrl(url)) {
            // When the preference store reports true for this URL the lookup is skipped, so the
            // prompt is not repeated on each resume.
            if (PreferenceStore.instance.checkExtractedUrl(this, url)) {
                return
            }

            resolveSharedUrl(url)
        }
    }

    fun setScreen(screen: Screen?) {
        this.screen = screen
    }

    /**
     * Shows a loading dialog that both callbacks dismiss before sharing, so the user always gets a
     * chooser, with the short link or else the long one.
     */
    fun sharePlace(place: Place) {
        val dialog = LoadingDialogFragment()
        dialog.show(supportFragmentManager, "loading")

        val lang = AppConfig.instance.language()
        // Locale.US keeps a dot as the decimal sign, so a latitude of 48.1 is written as 48.100000
        // whatever the device locale; the name is URL-encoded as UTF-8 and left out when null.
        val url = "%s/search?lang=%s&lat=%f&lng=%f".format(Locale.US, "http://navi.example", lang, place.latitude, place.longitude) +
                (place.name?.let { "&destination=" + URLEncoder.encode(it, "utf-8") } ?: "")

        val googleService = ServiceFactory.instance.createGoogleService()
        val request = ShortenUrlRequest(url)
        val call = googleService.getShortenUrl(request)
        call.enqueue(object : retrofit2.Callback<ShortenUrlResponse> {
            override fun onResponse(call: Call<ShortenUrlResponse>?, response: retrofit2.Response<ShortenUrlResponse>?) {
                // The callback may run after the activity has saved its state, which is why the
                // dialog is dismissed allowing state loss.
                dialog.dismissAllowingStateLoss()

                if (response != null) {
                    val shortUrl = response.body()?.shortUrl
                    if (shortUrl != null) {
                        sharePlaceWithLink(place, shortUrl)
                        return
                    }
                }

                // No short URL available, share the long one
                sharePlaceWithLink(place, url)
            }

            override fun onFailure(call: Call<ShortenUrlResponse>?, t: Throwable) {
                dialog.dismissAllowingStateLoss()
                sharePlaceWithLink(place, url)
            }
        })
    }

    fun openWebPage(place: Place) {
        startActivity(WebActivity.launcher.newIntentForPlace(this, place))
    }

    fun openNavigation(place: Place) {
        startActivity(NaviActivity.createPlaceIntent(this, place))
    }

    /**
     * Reads the place as a JSON string extra keyed by PlaceField.PLACE's name; missing or empty
     * gives null, so the non-null assertion below only runs on a non-empty string.
     */
    fun getPlaceFromIntent(): Place? {
        val jsonString = intent.getStringExtra(PlaceField.PLACE.name)
        return if (TextUtils.isEmpty(jsonString)) {
            null
        } else {
            Place.makePlace(jsonString!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus rejects registering the same subscriber twice, so registration is guarded and
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    /**
     * Delivered on the main thread so the handlers can start activities and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDemandOpenWebEvent(event: PlaceDemandOpenWebEvent) {
        openWebPage(event.place)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDemandShareEvent(event: PlaceDemandShareEvent) {
        sharePlace(event.place)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a link copied in another app is offered when the user comes
        // back.
        checkClipboard()

        screen?.let {
            AnalyticsTracker.instance.trackScreen(it)
        }
    }


}
