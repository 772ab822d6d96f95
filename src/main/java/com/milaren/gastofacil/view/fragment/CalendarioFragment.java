/*
 * Shows one month as a seven-column grid: a row of weekday headers in locale order, blank cells up
 * to the month's first weekday, then one cell per day with its total from ExpenseRepository (cell
 * types 1, 2 and 3). Tapping a day cell opens the day's expense list, and the grouped button opens
 * the monthly category view. Results posted under the calendar key either update one day cell or
 * rebuild the grid. On pause the fragment publishes the month, the year and whether any day's
 * expenses were moved, under the day-moved key.
 */
package com.milaren.gastofacil.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.milaren.gastofacil.R;

import app.text.ExpenseRepository;

import app.ui.adapters.MonthlyAdapter;

import model.CalendarDay;
import model.DailyTotal;

import databinding.CalendarioBinding;

import app.ads.ActivityHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import result.ResultKeys;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class CalendarioFragment extends Fragment {

    static {
        new Companion(null);
    }

    /**
     * Set only from the arguments in onCreate; mes is 1-based, and both stay 0 when no arguments
     * arrive.
     */
    private int anno, mes;
    /**
     * Becomes true once a result reports moved expenses; it is reported by publishResult and never
     * set back to false in this class.
     */
    private boolean haMovidoGastosDia;
    /**
     * Points at day 1 of the shown month from onViewCreated on; every later loadCalendar call
     * reuses it.
     */
    private Calendar cal;
    private ArrayList<CalendarDay> calendario;
    private Locale currentLocale;
    /**
     * Refilled by loadCalendar before addDays scans it.
     */
    private List<DailyTotal> gastosAgrupadosMesDia;
    private MonthlyAdapter adapter;
    /**
     * Kept as a field so that an adapter built by a later rebuild gets the same day listener.
     */
    private View.OnClickListener dayClickListener;
    private CalendarioBinding binding;
    @NonNull
    private CalendarioBinding getBinding() {return binding;}

    /**
     * Rebuilds the whole grid and a new adapter; order matters, as the blank count is taken from
     * the headers already added. The caller must set its click listener and attach it.
     */
    private void loadCalendar() {
        calendario = new ArrayList<>();
        ExpenseRepository repository = ExpenseRepository.INSTANCE;
        gastosAgrupadosMesDia = repository.getDailyTotals(anno, mes);
        addWeekdayHeaders(cal);
        addEmptyCells(cal.get(Calendar.DAY_OF_WEEK));
        addDays(cal);
        List<CalendarDay> copyForAdapter = CollectionsKt.toMutableList(calendario);
        adapter = new MonthlyAdapter(copyForAdapter, requireContext());
    }

    /**
     * Adapts onResult to the Kotlin function type expected by setFragmentResultListener; super(2)
     * declares the two parameters.
     */
    final class BundleResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
        BundleResultListener() {
            super(2);
        }

        @Override
        public Unit invoke(String requestKey, Bundle bundle) {
            onResult(requestKey, bundle);
            return Unit.INSTANCE;
        }

        /**
         * Without moved expenses only one day's total changed, so that single cell is updated;
         * otherwise the grid is rebuilt and reattached with the same day click listener.
         */
        public final void onResult(@NonNull String requestKey, Bundle bundle) {
            // A key missing from the bundle reads as 0 or false.
            int dia = bundle.getInt("dia");
            int mes = bundle.getInt("mes");
            int anno = bundle.getInt("anno");
            boolean haMovidoGastosDeDia = bundle.getBoolean("haMovidoGastosDeDia");

            if (!haMovidoGastosDeDia) {
                /* SOLO ha modificado total del día */
                ExpenseRepository repository = ExpenseRepository.INSTANCE;
                DailyTotal dailyTotal = repository.getDailyTotal(anno, mes, dia);
                CalendarDay day = new CalendarDay();
                day.setType(3);
                day.setDay(dia);
                // A day with no repository row is shown with amount 0; the fresh type-3 cell
                // carries only the day number and its new total.
                day.setAmount(dailyTotal == null ? 0 : dailyTotal.getTotal());
                adapter.updateItem(day);
            } else {
                // Se fuerza una reconstruccion de la vista
                haMovidoGastosDia = true;
                // The flag is set before the rebuild so that the next publishResult reports the
                // move. The new adapter needs the stored day listener and must be attached to the
                // grid again.
                loadCalendar();
                adapter.setOnItemClickListener(dayClickListener);
                getBinding().calendarGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Carries the shown month and year but no day, with the moved flag, under the day-moved key.
     */
    private void publishResult() {
        String key = ResultKeys.INSTANCE.getDayMovedKey();
        Bundle bundle = new Bundle();
        bundle.putInt("mes", mes);
        bundle.putInt("anno", anno);
        bundle.putBoolean("haMovidoGastosDeDia", haMovidoGastosDia);

        FragmentKt.setFragmentResult(this, key, bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = CalendarioBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentLocale = Locale.getDefault();
        cal = Calendar.getInstance();
        // Day 1 is needed: addEmptyCells uses its DAY_OF_WEEK and addDays uses its
        // getActualMaximum, so mes 2 gives February with 28 or 29 cells.
        cal.set(anno, mes - 1, 1);
        getBinding().monthTitle.setText(new DateFormatSymbols(currentLocale).getMonths()[cal.get(Calendar.MONTH)].toUpperCase(Locale.getDefault()));
        loadCalendar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Seven columns make each row one week, matching the seven header cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 7);
        getBinding().calendarGrid.setLayoutManager(gridLayoutManager);

        dayClickListener = v -> {
            // Reads the adapter field at tap time, so after a rebuild it looks up the item in the
            // new adapter. Only day cells (type 3) navigate; header and blank cells are ignored.
            CalendarDay day = adapter.getItem(getBinding().calendarGrid.getChildAdapterPosition(v));
            if (day.getType() == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("anno", anno);
                bundle.putInt("mes", mes);
                bundle.putInt("dia", day.getDay());
                NavController controller = Navigation.findNavController(getBinding().getRoot());
                controller.navigate(R.id.action_nav_calendario_to_nav_listDayExpenseFragment, bundle);
                Log.e("", "");
            }
        };
        // The listener must exist before it is set, which is why it is created after loadCalendar
        // but before the grid is attached.
        adapter.setOnItemClickListener(dayClickListener);
        getBinding().calendarGrid.setAdapter(adapter);

        ActivityHelper activityHelper = ActivityHelper.INSTANCE;
        NativeAdView nativeAd = getBinding().nativeAdd.nativeAdd;
        Context context = requireContext();
        int orientation = getResources().getConfiguration().orientation;
        TextView tvAdd = getBinding().nativeAdd.tvAdd;

        activityHelper.loadNativeAd(nativeAd, context, false, orientation, tvAdd);

        getBinding().grouped.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("anno", anno);
            bundle.putInt("mes", mes);
            NavController controller = Navigation.findNavController(v);
            controller.navigate(R.id.action_nav_calendario_to_nav_agrupadoMensualFragment, bundle);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            anno = args.getInt("anno");
            mes = args.getInt("mes");
        }

        Function2<String, Bundle, Unit> listener = new BundleResultListener();
        String key = ResultKeys.INSTANCE.getCalendarKey();

        // Registered in onCreate rather than in the view callbacks, so the registration outlives
        // recreation of the view.
        FragmentKt.setFragmentResultListener(this, key, listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getBinding returns null until onCreateView runs again.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the moved flag reaches the result listener whenever this screen
        // is left.
        publishResult();
    }

    private void addDays(Calendar cal) {
        // Between 28 and 31, depending on the month and year in cal.
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int dayOfMonth = 1; dayOfMonth <= lastDayOfMonth; dayOfMonth++) {
            CalendarDay day = new CalendarDay();
            day.setType(3);
            day.setDay(dayOfMonth);
            List<DailyTotal> gastosDia = new ArrayList<>();
            // Every daily total is scanned for each day, and the first match sets the amount; a
            // day with no match keeps CalendarDay's default amount.
            for (DailyTotal dailyTotal : gastosAgrupadosMesDia) {
                if (dailyTotal.getDay() == dayOfMonth) {
                    gastosDia.add(dailyTotal);
                }
            }
            if (CollectionsKt.any(gastosDia)) {
                day.setAmount(gastosDia.get(0).getTotal());
            }
            this.calendario.add(day);
        }
    }

    private void addWeekdayHeaders(Calendar cal) {
        String[] symbols = (new DateFormatSymbols(currentLocale)).getShortWeekdays();
        // Adds headers from the first day of the week up to Saturday (7), then wraps around from
        // Sunday (1). With Monday (2) as the first day, the order is Mon through Sat and then Sun,
        // so there are always seven headers, indexed by the Calendar weekday constants.
        for (int i = cal.getFirstDayOfWeek(); 8 > i; i++) {
            CalendarDay dayName = new CalendarDay();
            dayName.setType(1);
            dayName.setLabel(symbols[i]);
            dayName.setWeekday(i);
            this.calendario.add(dayName);
        }
        if (cal.getFirstDayOfWeek() > 1) {
            for (int j = 1; j < cal.getFirstDayOfWeek(); j++) {
                CalendarDay dayName = new CalendarDay();
                dayName.setType(1);
                dayName.setLabel(symbols[j]);
                dayName.setWeekday(j);
                this.calendario.add(dayName);
            }
        }
    }

    private void addEmptyCells(int primerdia) {
        // Number of headers before the one for the month's first weekday
        int vacios = 0;
        // Only the seven headers exist at this point. The count stops at the header whose weekday
        // equals the first day without counting it: in a Monday-first week with the month starting
        // on Wednesday (4), Mon and Tue precede it, giving 2 blanks. The result is 0 to 6.
        Iterator<CalendarDay> iterator = CollectionsKt.toMutableList(calendario).iterator();
        while (iterator.hasNext() && iterator.next().getWeekday() != primerdia) {
            vacios++;
        }

        for (int c = 1; c <= vacios; c++) {
            CalendarDay blankDay = new CalendarDay();
            blankDay.setType(2);
            calendario.add(blankDay);
        }
    }

    /**
     * Holds no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
