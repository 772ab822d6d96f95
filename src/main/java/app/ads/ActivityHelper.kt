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
import com.google.android.gms.ads.c_2
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.b_2
import com.milaren.gastofacil.R

import java.util.Date

import m2.d_2
import m2.j_2
import m2.k_2
import m2.m_2

import v2.a_2

object ActivityHelper {

    private var interstitialAd: a_2? = null

    private fun loadInterstitial(context: Context, premium: Boolean) {
        val idInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        a_2.a(
            context, idInterstitial, createAdRequest(premium),
            InterstitialCallback("AD.INSERSTITIAL")
        )
        // Both callers reach here only when nothing is held, so this attaches only to an ad stored
        // during the call above.
        interstitialAd?.b(
            FullScreenCallback(
                "AD.INSERSTITIAL"
            )
        )
    }

    fun createAdRequest(personalizedAds: Boolean): m2.e_2 {
        val extras = Bundle()
        // The extra is only added when personalized ads are off; otherwise the bundle stays empty.
        if (!personalizedAds) {
            extras.putString("npa", "1")
        }
        val list: List<String?> = listOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "1EEFB87A651389431120F6A7450F158D",
            "965C92090125044741935488CC8B96A2",
            "E8EEE9C8E7D2CA96A782B8D8A9628FB8",
            "350EF525CC013D8F0789E47132E39736",
            "47C7B50ADC90576D90C1CE7B6CA9419B",
            "E21E58661E3B9BA6819EBAC4139E74D5"
        )
        // The configuration is rebuilt and applied on every call, before the request itself is
        // built.
        val requestConfiguration =
            c_2.a_2().b(list).a()
        m_2.b(requestConfiguration)
        return m2.e_2.a_2().b(AdMobAdapter::class.java, extras).c()
    }

    /**
     * This returns 0 when no time was ever saved, so the first check in loadNativeAd always
     * passes.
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
        m_2.a(ctx)
    }


    fun setInterstitialAd(
        interstitialAd: a_2?
    ) {
        ActivityHelper.interstitialAd = interstitialAd
    }

    /**
     * An ad that is already held is kept rather than replaced by a new load.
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
    private fun populateNativeAd(adView: NativeAdView, style: Int, nativeAd: b_2) {

        // Set the ad asset views.
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        val tvAdHeadline = adView.findViewById<TextView>(R.id.ad_headline)
        tvAdHeadline.text = nativeAd.c()
        adView.headlineView = tvAdHeadline

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        // Style 2 hides the body, the icon and the call to action.
        if (adView.bodyView != null) {
            val descVisibility: Int
            if (nativeAd.a() == null || style == 2) {
                descVisibility = View.GONE
            } else {
                (adView.bodyView as TextView).text =
                    nativeAd.a()
                descVisibility = View.VISIBLE
            }
            adView.bodyView?.visibility = descVisibility
        }

        val imgIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)
        var iconVisibility = View.GONE
        if (nativeAd.d() != null && style != 2) {
            imgIcon.setImageDrawable(nativeAd.d()!!.a())
            iconVisibility = View.VISIBLE
        }
        imgIcon.visibility = iconVisibility

        val ctaVisibility: Int
        if (nativeAd.b() == null || style == 2) {
            // INVISIBLE keeps the button's space in the layout, whereas the body and icon collapse
            // with GONE.
            ctaVisibility = View.INVISIBLE
        } else {
            ctaVisibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.b()
        }
        adView.callToActionView?.visibility = ctaVisibility;

        if (nativeAd.e() == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.e()
        }

        val storePrice: Int
        if (nativeAd.f() == null) {
            storePrice = View.INVISIBLE
        } else {
            storePrice = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.f()
        }
        adView.storeView?.visibility = storePrice;

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = nativeAd
    }

    class NativeAdCallback(val adView: NativeAdView, val context: Context) : m2.b_2() {
        override fun o(p0: k_2) {
            Log.e("","")
        }

        override fun q() {
            super.q()
            adView.visibility = View.VISIBLE
        }

        /**
         * Hiding the view and saving the time here starts the one-hour wait checked by
         * loadNativeAd.
         */
        override fun t() {
            super.t()
            adView.visibility = View.INVISIBLE
            saveLastAdTime(context)
        }
    }

    fun loadNativeAd(adView: NativeAdView, ctx: Context, premium: Boolean, adLayout : Int, tvAd : TextView) {
        // One hour in milliseconds.
        val minHours = 3600000
        // Loading is skipped while the last saved ad time is under an hour old. For example, saved
        // at 10:00 and checked at 10:30 gives 1,800,000 < 3,600,000, so the label is hidden and
        // nothing loads.
        if ((Date().time - getLastAdTime(ctx) < minHours)) {
            tvAd.visibility = View.GONE;
            return
        }
        tvAd.visibility = View.VISIBLE;

        val builder = d_2
            .a_2(
                ctx, "YOUR_NATIVE_AD_UNIT_ID"
            )
            .c { populateNativeAd(adView, adLayout, it) }
            .e(NativeAdCallback(adView, ctx))
        val nativeAdLocal = builder.a()
        nativeAdLocal.a(createAdRequest(premium))
    }

    fun showInterstitial(
        ctx: Activity,
        premium: Boolean
    ) {
        if (interstitialAd == null) {
            loadInterstitial(ctx, premium)
        }

        interstitialAd?.d(ctx)
        // Clearing the reference means each held ad is passed to d() at most once, and a fresh
        // load follows.
        interstitialAd = null
        loadInterstitialIfNeeded(ctx, premium)
    }

    class FullScreenCallback(private val tag: String) : j_2() {
        override fun b() {
            Log.d(tag, "Ad was dismissed.")
        }

        override fun e() {
            Log.d(tag, "Ad showed fullscreen content.")
            // The reference is dropped once full-screen content is showing, so it is not reused.
            setInterstitialAd(null)
        }

        override fun c(p0: m2.a_2) {
            Log.d(tag, "Ad failed to show.")
        }

    }

    class InterstitialCallback(private val tag: String) : v2.b_2() {
        override fun a(adError: k_2) {
            Log.d(tag, adError.c())
            // A failed load leaves nothing held, so the next show attempt starts another load.
            setInterstitialAd(null)
        }

        override fun b(interstitialAd: a_2) {
            Log.d(tag, "Ad was loaded.")
            setInterstitialAd(interstitialAd)
        }
    }

    fun saveLastAdTime(ctx: Context) {

        val sharedPref = ctx.getSharedPreferences(
            ctx.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        with(sharedPref.edit()) {
            putLong(ctx.getString(R.string.saved_last_date_ad), Date().time)
            // commit() writes synchronously, so the time is stored before this returns.
            commit()
        }
    }
}
