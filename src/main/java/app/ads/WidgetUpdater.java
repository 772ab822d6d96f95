/*
 * Asks every placed GastoMesActualWidgetProvider widget to refresh by sending an explicit
 * APPWIDGET_UPDATE broadcast to that provider class.
 */
package app.ads;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.milaren.gastofacil.view.GastoMesActualWidgetProvider;

public final class WidgetUpdater {
   public static final WidgetUpdater INSTANCE;

   private WidgetUpdater() {
   }

   public final void requestWidgetUpdate(Activity act) {
      Intent intent = new Intent(act, GastoMesActualWidgetProvider.class);
      intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      AppWidgetManager widgetManager = AppWidgetManager.getInstance(act.getApplication());
      ComponentName provider = new ComponentName(act.getApplication(), GastoMesActualWidgetProvider.class);
      // All widget ids for the provider go into the extra, so each placed widget gets updated;
      // when none are placed, the array is empty.
      intent.putExtra("appWidgetIds", widgetManager.getAppWidgetIds(provider));
      act.sendBroadcast(intent);
   }

   static {
      INSTANCE = new WidgetUpdater();
   }
}
