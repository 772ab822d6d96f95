/*
 * Manages the app's ads through the Google Mobile Ads SDK: one shared interstitial and native ads
 * loaded on demand. Interstitial loads finish asynchronously in InterstitialCallback, which
 * attaches a FullScreenCallback and stores the ad through setInterstitialAd. showInterstitial
 * shows whatever ad is held, clears the slot and requests a replacement, and FullScreenCallback
 * also clears the slot once an ad appears. For native ads, loadNativeAd compares the click time
 * kept in shared preferences with the current time. When a request does go out, populateNativeAd
 * fills the view, and NativeAdCallback reveals it and records the time of any click.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.milaren.gastofacil.R

import java.util.Date

/**
 * As an object, it has a single interstitial slot shared by every activity in the process, so an
 * ad loaded from one screen can be shown from another.
 */
object ActivityHelper {

    /**
     * Holds at most one loaded ad that has not been shown; null means none is ready, and both load
     * paths use that to decide whether to request another.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * The load is asynchronous, so no ad is available when this returns; InterstitialCallback
     * stores it later.
     */
    private fun loadInterstitial(context: Context, premium: Boolean) {
        val idInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        InterstitialAd.load(
            context, idInterstitial, createAdRequest(premium),
            InterstitialCallback("AD.INSERSTITIAL")
        )
        // Both callers reach here only when nothing is held, so this attaches only to an ad stored
        // during the call above; an ad that arrives later gets it in InterstitialCallback.
        interstitialAd?.setFullScreenContentCallback(
            FullScreenCallback(
                "AD.INSERSTITIAL"
            )
        )
    }

    /**
     * Both load paths pass their premium flag here as personalizedAds, so premium false adds the
     * npa extra; premium true sends no extras.
     */
    fun createAdRequest(personalizedAds: Boolean): AdRequest {
        val extras = Bundle()
        if (!personalizedAds) {
            // In the AdMob adapter extras, npa set to 1 asks for non-personalized ads.
            extras.putString("npa", "1")
        }
        // Devices in this list receive test ads instead of live ones.
        val list: List<String?> = listOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "1EEFB87A651389431120F6A7450F158D",
            "965C92090125044741935488CC8B96A2",
            "E8EEE9C8E7D2CA96A782B8D8A9628FB8",
            "350EF525CC013D8F0789E47132E39736",
            "47C7B50ADC90576D90C1CE7B6CA9419B",
            "E21E58661E3B9BA6819EBAC4139E74D5"
        )
        val requestConfiguration =
            RequestConfiguration.Builder().setTestDeviceIds(list).build()
        // This is a process-wide setting that is replaced on every call, so it also affects
        // requests built elsewhere.
        MobileAds.setRequestConfiguration(requestConfiguration)
        return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
    }

    /**
     * Returns the epoch milliseconds stored by saveLastAdTime, or 0 if nothing was saved, so a
     * first native load is never held back.
     */
    private fun getLastAdTime(context: Context): Long {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            context.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        return sharedPref.getLong(
            context.getString(R.string.saved_last_date_ad),
            0
        )
    }

    fun initialize(ctx: Context) {
        MobileAds.initialize(ctx)
    }


    /**
     * The nested callbacks use this to fill the shared slot, or to empty it by passing null.
     */
    fun setInterstitialAd(
        interstitialAd: InterstitialAd?
    ) {
        ActivityHelper.interstitialAd = interstitialAd
    }

    /**
     * Requests an ad only when the slot is empty, so a held ad is never replaced.
     */
    private fun loadInterstitialIfNeeded(context: Context, personalizedAds: Boolean) {
        if (interstitialAd == null) {
            loadInterstitial(context, personalizedAds)
        }
    }

    /**
     * Populates a [NativeAdView] object with data from a given [NativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private fun populateNativeAd(adView: NativeAdView, style: Int, nativeAd: NativeAd) {

        // Set the ad asset views.
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        val tvAdHeadline = adView.findViewById<TextView>(R.id.ad_headline)
        tvAdHeadline.text = nativeAd.headline
        adView.headlineView = tvAdHeadline

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        // Style 2 hides the body, the icon and the call to action.
        if (adView.bodyView != null) {
            val descVisibility: Int
            // For example, under style 1 an ad with a body shows it, while under style 2 the body
            // is hidden even when one exists.
            if (nativeAd.body == null || style == 2) {
                descVisibility = View.GONE
            } else {
                (adView.bodyView as TextView).text =
                    nativeAd.body
                descVisibility = View.VISIBLE
            }
            adView.bodyView?.visibility = descVisibility
        }

        val imgIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)
        var iconVisibility = View.GONE
        // GONE collapses the icon's space; it is the default, so a missing icon or style 2 removes
        // the icon from the layout.
        if (nativeAd.icon != null && style != 2) {
            imgIcon.setImageDrawable(nativeAd.icon!!.drawable)
            iconVisibility = View.VISIBLE
        }
        imgIcon.visibility = iconVisibility

        val ctaVisibility: Int
        if (nativeAd.callToAction == null || style == 2) {
            // INVISIBLE keeps the button's space, unlike the body and icon, which collapse.
            ctaVisibility = View.INVISIBLE
        } else {
            ctaVisibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        adView.callToActionView?.visibility = ctaVisibility;

        // Price and store ignore style, so they still appear under style 2 when the ad has them.
        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        val storeVisibility: Int
        if (nativeAd.store == null) {
            storeVisibility = View.INVISIBLE
        } else {
            storeVisibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }
        adView.storeView?.visibility = storeVisibility;

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = nativeAd
    }

    /**
     * Its onAdClicked records the time that loadNativeAd uses to skip native ads for the next
     * hour.
     */
    class NativeAdCallback(val adView: NativeAdView, val context: Context) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.e("","")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // The ad view is set visible only here, after an ad has arrived.
            adView.visibility = View.VISIBLE
        }

        override fun onAdClicked() {
            super.onAdClicked()
            adView.visibility = View.INVISIBLE
            // Saving the click time makes every loadNativeAd call in the next hour hide the label
            // and skip the request.
            saveLastAdTime(context)
        }
    }

    fun loadNativeAd(adView: NativeAdView, ctx: Context, premium: Boolean, adLayout : Int, tvAd : TextView) {
        // One hour in milliseconds.
        val oneHourMillis = 3600000
        // Example: with a saved time of 1,000,000 and a current time of 2,800,000, the difference
        // of 1,800,000 is below 3,600,000, so the method returns early; with a saved time of 0,
        // the difference is the whole epoch time and the load proceeds.
        if ((Date().time - getLastAdTime(ctx) < oneHourMillis)) {
            tvAd.visibility = View.GONE;
            return
        }
        // The label is shown before the ad loads; the ad view itself waits for onAdLoaded.
        tvAd.visibility = View.VISIBLE;

        val builder = AdLoader
            .Builder(
                ctx, "YOUR_NATIVE_AD_UNIT_ID"
            )
            .forNativeAd { populateNativeAd(adView, adLayout, it) }
            .withAdListener(NativeAdCallback(adView, ctx))
        // Each call builds a new loader; the loaded ad goes to populateNativeAd, with adLayout
        // passed as its style.
        val nativeAdLocal = builder.build()
        nativeAdLocal.loadAd(createAdRequest(premium))
    }

    /**
     * If nothing is held, the load started here has not finished by the show call, so nothing is
     * shown; an ad loaded in the meantime is what a later call shows.
     */
    fun showInterstitial(
        ctx: Activity,
        premium: Boolean
    ) {
        if (interstitialAd == null) {
            loadInterstitial(ctx, premium)
        }

        interstitialAd?.show(ctx)
        // Clearing the reference means each held ad is shown at most once, and a fresh
        // load follows.
        interstitialAd = null
        // Starts the replacement load right after showing, so an ad can be ready for the next
        // call.
        loadInterstitialIfNeeded(ctx, premium)
    }

    class FullScreenCallback(private val tag: String) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d(tag, "Ad was dismissed.")
        }

        override fun onAdShowedFullScreenContent() {
            Log.d(tag, "Ad showed fullscreen content.")
            // Empties the slot as soon as the ad appears, so the same ad is never offered again.
            setInterstitialAd(null)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d(tag, "Ad failed to show.")
        }

    }

    class InterstitialCallback(private val tag: String) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(tag, adError.message)
            // A failed load leaves the slot empty, so the next showInterstitial call retries.
            setInterstitialAd(null)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d(tag, "Ad was loaded.")
            // The callback is attached before the ad is stored, so every stored ad already has it
            // when shown.
            interstitialAd.setFullScreenContentCallback(FullScreenCallback(tag))
            setInterstitialAd(interstitialAd)
        }
    }

    fun saveLastAdTime(ctx: Context) {

        val sharedPref = ctx.getSharedPreferences(
            ctx.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        with(sharedPref.edit()) {
            putLong(ctx.getString(R.string.saved_last_date_ad), Date().time)
            // commit writes the value before returning, so a following getLastAdTime call reads
            // the new time.
            commit()
        }
    }
}
