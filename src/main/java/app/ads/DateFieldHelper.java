/*
 * Fills a TextView with a date in two forms: the Date object goes in the view's tag and a short,
 * default-locale date string goes in its text. setToday and setDateFromMillis write that pair
 * once, using a date cut back to local midnight. bindDatePicker instead makes the view open a
 * DatePickerDialog on each click, and it rewrites the tag and text from the day the user picks.
 * The singleton INSTANCE and the shared formatter are both created when the class loads.
 */
package app.ads;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateFieldHelper {
   public static final DateFieldHelper INSTANCE;
   /**
    * One formatter is shared by every method, and java.text.DateFormat is not thread-safe, so
    * calls need to stay on a single thread such as the UI thread.
    */
   private static final DateFormat dateFormat;

   private DateFieldHelper() {
   }

   public final void setToday(TextView txtResult) {
      Calendar calendar = Calendar.getInstance();
      // Zeroing the time of day gives local midnight, so tagged dates compare by day.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      txtResult.setTag(calendar.getTime());
      txtResult.setText(dateFormat.format(calendar.getTime()));
   }

   /**
    * Uses the same midnight truncation as setToday, but for any instant. For example, millis for
    * 15:30 local time becomes 00:00 of that day in the default time zone, so the day shown can
    * differ from the UTC day of millis.
    */
   public final void setDateFromMillis(TextView txtResult, long millis) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(millis));
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      txtResult.setTag(calendar.getTime());
      txtResult.setText(dateFormat.format(calendar.getTime()));
   }

   public final void bindDatePicker(TextView txtResult, Date dateInit) {
      // Each bound view gets its own Calendar, which both lambdas capture, so a reopened dialog
      // starts on the last picked day. Unlike setToday, the time of day here is whatever dateInit
      // carried.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(dateInit);
      DatePickerDialog.OnDateSetListener dateListener =
            (picker, year, month, dayOfMonth) -> onDateSet(calendar, txtResult, picker, year, month, dayOfMonth);
      txtResult.setOnClickListener(view -> showDatePicker(txtResult, dateListener, calendar, view));
   }

   // Uses the current date when bit 2 of mask is set
   public static void bindDatePickerDefault(DateFieldHelper helper, TextView txtResult, Date dateInit, int mask, Object unused) {
      if ((mask & 2) != 0) {
         dateInit = new Date();
      }

      helper.bindDatePicker(txtResult, dateInit);
   }

   /**
    * Only the year, month and day are changed, so the tagged Date keeps its earlier time of day.
    * month is zero-based, as DatePicker delivers it.
    */
   private static final void onDateSet(Calendar calendar, TextView txtResult, DatePicker picker, int year, int month, int dayOfMonth) {
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      txtResult.setTag(calendar.getTime());
      txtResult.setText(dateFormat.format(calendar.getTime()));
   }

   private static final void showDatePicker(TextView txtResult, DatePickerDialog.OnDateSetListener dateListener, Calendar calendar, View view) {
      (new DatePickerDialog(txtResult.getContext(), dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).show();
   }

   static {
      INSTANCE = new DateFieldHelper();
      // Fixed to the default locale when the class loads.
      dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
   }
}
