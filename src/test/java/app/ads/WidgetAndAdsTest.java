/*
 * Robolectric tests of the current-month widget and of ActivityHelper's ads. A placed widget shows
 * the newest month's total once expenses are stored. Requests carry the non-personalised extra
 * only when asked. A native ad block stops refreshing after its button is clicked. A handed
 * interstitial is shown once. AdLoader and InterstitialAd keep the next ad to hand out as static
 * state, so clearHandedAds resets both after each test and no ad leaks into another test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.milaren.gastofacil.R;
import com.milaren.gastofacil.view.GastoMesActualWidgetProvider;

import app.text.CategoryManager;
import app.text.ExpenseRepository;

import databinding.NativeAdBinding;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget and the ads, on the ad service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndAdsTest {
    /**
     * One activity per test instance, used both as the context for storing expenses and as the
     * host for ads.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void clearHandedAds() {
        AdLoader.setNextNativeAd(null);
        InterstitialAd.setNextInterstitialAd(null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void placedWidgetShowsTheNewestMonthOnceAnExpenseIsStored() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widgetId = widgets.createWidget(GastoMesActualWidgetProvider.class, R.layout.gastomesactual_appwidget);
        assertEquals("----", text(widgets.getViewFor(widgetId), R.id.txtAnno));

        int varios = CategoryManager.INSTANCE.findCategory("VARIOS").getId();
        // The deprecated Date constructor counts years from 1900 and months from 0. So 125,0 is
        // year 2025, month 1, and 126,2 is year 2026, month 3, the newer month.
        ExpenseRepository.INSTANCE.addExpense(activity, "a", 1000, new Date(125, 0, 5), varios);
        ExpenseRepository.INSTANCE.addExpense(activity, "b", 234.5, new Date(126, 2, 5), varios);
        // The second broadcast the application recorded is taken as the widget update, and it must
        // name the placed widget's id.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(widgetId, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        // Running the main looper's queued work lets the update reach the widget before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        View widget = widgets.getViewFor(widgetId);
        // The newest month wins over the larger, older amount. The widget shows year 2026, month 3
        // counted from 1, and 234.5 with two decimals.
        assertEquals("2026", text(widget, R.id.txtAnno));
        assertEquals("3", text(widget, R.id.txtMes));
        assertEquals("234.50", text(widget, R.id.txtImporte));
    }

    @Test
    public void everyRequestCarriesTheTestDevicesAndTheNonPersonalisedExtraWhenAsked() {
        AdRequest request = ActivityHelper.INSTANCE.createAdRequest(false);
        // Passing false puts npa "1" in the AdMob extras bundle, while passing true leaves npa
        // unset.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(7, MobileAds.getRequestConfiguration().getTestDeviceIds().size());
        assertNull(ActivityHelper.INSTANCE.createAdRequest(true).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void nativeAdFillsTheBlockAndAClickHoldsAdsBackForAnHour() {
        NativeAdBinding block = NativeAdBinding.inflate(activity.getLayoutInflater(), null, false);
        AdLoader.setNextNativeAd(new NativeAd("Titular", "Cuerpo", null, "Instalar", "1,99", "Tienda"));
        // Fills the block from the ad AdLoader hands out. Each asset must land in its own view,
        // with both the ad view and its label visible.
        ActivityHelper.INSTANCE.loadNativeAd(block.nativeAdd, activity, false, 1, block.tvAdd);
        assertEquals("Titular", text(block.nativeAdd, R.id.ad_headline));
        assertEquals("Cuerpo", text(block.nativeAdd, R.id.ad_body));
        assertEquals("Instalar", text(block.nativeAdd, R.id.ad_call_to_action));
        assertEquals("1,99", text(block.nativeAdd, R.id.ad_price));
        assertEquals("Tienda", text(block.nativeAdd, R.id.ad_store));
        assertEquals(View.VISIBLE, block.nativeAdd.getVisibility());
        assertEquals(View.VISIBLE, block.tvAdd.getVisibility());

        // Clicking the call to action hides the ad view. The next load, though another ad is
        // handed, leaves the label gone and the old headline in place.
        block.nativeAdd.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(View.INVISIBLE, block.nativeAdd.getVisibility());
        AdLoader.setNextNativeAd(new NativeAd("Otro", null, null, null, null, null));
        ActivityHelper.INSTANCE.loadNativeAd(block.nativeAdd, activity, false, 1, block.tvAdd);
        assertEquals(View.GONE, block.tvAdd.getVisibility());
        assertEquals("Titular", text(block.nativeAdd, R.id.ad_headline));
    }

    @Test
    public void handedInterstitialIsShownOnceAndNotReused() {
        List<Activity> shownOn = new java.util.ArrayList<>();
        InterstitialAd.setNextInterstitialAd(new InterstitialAd() {
            @Override
            public void show(Activity on) {
                shownOn.add(on);
                super.show(on);
            }
        });
        ActivityHelper.INSTANCE.showInterstitial(activity, false);
        // The second call finds no handed ad left, so the recorded list holds the activity only
        // once.
        ActivityHelper.INSTANCE.showInterstitial(activity, false);
        assertEquals(List.of(activity), shownOn);
    }
}
