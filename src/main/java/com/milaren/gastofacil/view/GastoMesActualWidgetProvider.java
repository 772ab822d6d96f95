/*
 * Fills each home-screen widget instance with the year, month and formatted amount of the first
 * monthly total from the expense repository, then pushes the views.
 */
package com.milaren.gastofacil.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.milaren.gastofacil.R;

import model.MonthlySummary;

import app.text.ExpenseRepository;

import java.text.DecimalFormat;

/**
 * Implementation of App Widget functionality.
 */
public final class GastoMesActualWidgetProvider extends AppWidgetProvider {

    /**
     * Groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50", with separators
     * following the default locale.
     */
    private final DecimalFormat formatter = new DecimalFormat("#,##0.00");

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                // Each widget id gets its own RemoteViews, and the repository is queried again for
                // each id.
                RemoteViews views = new RemoteViews(context == null ? null : context.getPackageName(), R.layout.gastomesactual_appwidget);
                MonthlySummary mon = ExpenseRepository.INSTANCE.getFirstTotal();
                // With no summary the widget is still updated, showing the layout's default texts.
                if (mon != null) {
                    views.setTextViewText(R.id.txtAnno, String.valueOf(mon.getAnno()));
                    views.setTextViewText(R.id.txtMes, String.valueOf(mon.getMes()));
                    views.setTextViewText(R.id.txtImporte, formatter.format(mon.getAmount()));
                }
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            }
        }
    }
}
