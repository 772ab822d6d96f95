/*
 * Single shared repository that forwards expense reads, inserts, updates and deletes to ExpenseDao
 * and turns a stored period filter into date bounds for monthly totals. Each period method rereads
 * the PERIODFILTER preference on every call, so a value written through editPeriodFilter changes
 * what getExpensesForPeriod, getMonthlyTotals and getPeriodLabel return. Values 1, 2 and 3 pick a
 * rolling twelve months, a calendar year and a September-to-August season, while 0 and any other
 * value fall back to unbounded or start-only queries. yearOffset shifts the chosen window by whole
 * years, and months stored by addExpense and saveExpense run 1 to 12.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.milaren.gastofacil.R;

import kotlin.jvm.internal.Intrinsics;

import app.ads.WidgetUpdater;

import app.data.ExpenseDao;

import model.CategoryTotal;
import model.DailyTotal;
import model.DayExpenseItem;
import model.Expense;
import model.MonthlySummary;

import prefs.PeriodFilterPrefs;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class ExpenseRepository {
    public static final ExpenseRepository INSTANCE = new ExpenseRepository();

    private ExpenseRepository() {
    }

    public final Expense getExpense(long expenseId) {
        return ExpenseDao.INSTANCE.getExpense(expenseId);
    }

    public final List<CategoryTotal> getCategoryTotals(int year, int month) {
        return ExpenseDao.INSTANCE.getMonthlyCategoryTotals(year, month);
    }

    public final boolean hasExpenses() {
        return ExpenseDao.INSTANCE.hasExpenses();
    }

    public final DailyTotal getDailyTotal(int year, int month, int day) {
        return ExpenseDao.INSTANCE.getDailyTotal(year, month, day);
    }

    public final List<DayExpenseItem> getExpensesOfDay(int year, int month, int day) {
        return ExpenseDao.INSTANCE.getExpensesByDate(year, month, day);
    }

    // Fills in the default value for each argument whose bit is set in defaultMask.
    public static List getExpensesForPeriodDefault(ExpenseRepository receiver, boolean sinceOrMonthsBack, int yearOffset, int defaultMask, Object unused) {
        // Bit 1 replaces sinceOrMonthsBack with false and bit 2 replaces yearOffset with 0.
        // getMonthlyTotals passes mask 2, so its true flag is kept and the offset becomes 0.
        boolean safeSinceOrMonthsBack = (defaultMask & 1) != 0 ? false : sinceOrMonthsBack;
        int safeYearOffset = (defaultMask & 2) != 0 ? 0 : yearOffset;
        return receiver.getExpensesForPeriod(safeSinceOrMonthsBack, safeYearOffset);
    }

    public final List<MonthlySummary> getExpensesForPeriod(boolean sinceOrMonthsBack, int yearOffset) {
        int filter = PeriodFilterPrefs.INSTANCE.getInt("PERIODFILTER");
        if (filter == 0) {
            // Without the flag, filter 0 passes null for every bound, and yearOffset has no
            // effect.
            if (sinceOrMonthsBack) {
                Calendar now = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                cal.clear();
                // Start is 00:00:00.000 on the first of the month after the current one, a year
                // back plus yearOffset. The lenient Calendar rolls month 12 into January. In March
                // 2024 with offset 0 this is 1 April 2023.
                cal.set(now.get(Calendar.YEAR) - 1 + yearOffset,
                        now.get(Calendar.MONTH) + 1,
                        1, 0, 0);
                return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null, null,
                        cal.getTime().getTime(), null, 11, null);
            }
            return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null, null,
                    null, null, 15, null);
        }
        if (filter == 1) {
            Calendar now = Calendar.getInstance();
            // Shifting now by yearOffset before deriving both ends moves the whole window. With
            // offset -1 in June 2024 the range becomes 1 July 2022 to 30 June 2023.
            now.add(Calendar.YEAR, yearOffset);
            Calendar cal = Calendar.getInstance();
            cal.clear();
            // Only year, month, day, hour and minute are set, and seconds and milliseconds stay 0
            // because of clear(). Month 12 rolls into January of the following year.
            cal.set(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1, 1, 0, 0);
            long fromMs = cal.getTime().getTime();
            // End is the last millisecond of the last day of the shifted current month. June 2024
            // gives 1 July 2023 to 30 June 2024.
            cal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            long toMs = cal.getTime().getTime();
            return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null, null,
                    fromMs, toMs, 3, null);
        }
        if (filter == 2) {
            // The calendar year plus yearOffset goes in as the second argument, so in 2024 with
            // offset -1 the query asks for 2023.
            return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null,
                    Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR) + yearOffset),
                    null, null, 13, null);
        }
        if (filter == 3) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR, yearOffset);
            Calendar cal = Calendar.getInstance();
            cal.clear();

            // MONTH is 0-based, so months 0 to 7 (January to August) belong to the season that
            // began the previous September. March 2024 gives 1 Sept 2023 to 31 Aug 2024, and
            // October 2024 gives 1 Sept 2024 to 31 Aug 2025.
            int startYear = now.get(Calendar.MONTH) <= 7 ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
            int endYear = now.get(Calendar.MONTH) <= 7 ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 1;

            cal.set(startYear, Calendar.SEPTEMBER, 1, 0, 0);
            long fromMs = cal.getTime().getTime();
            // Day 1 is set first so getActualMaximum is computed for August itself, giving 31. The
            // end is the last millisecond of that day.
            cal.set(endYear, Calendar.AUGUST, 1, 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            // Moving to day 31 keeps 23:59:59.999, so the end covers all of 31 August.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            long toMs = cal.getTime().getTime();
            return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null, null,
                    fromMs, toMs, 3, null);
        }
        // Any other filter value gets the same unbounded query as filter 0 without the flag.
        return ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, null, null,
                null, null, 15, null);
    }

    public final MonthlySummary getMonthlyTotal(int year, int month) {
        return ExpenseDao.INSTANCE.getMonthlyTotal(year, month);
    }

    public final MonthlySummary getFirstTotal() {
        // firstOrNull yields null when the DAO returns no rows, so callers must handle a missing
        // first total.
        return (MonthlySummary) CollectionsKt.firstOrNull(
                ExpenseDao.listMonthlyTotalsDefault(ExpenseDao.INSTANCE, Integer.valueOf(1), null, null, null, 14, null));
    }

    public final MonthlySummary getMonthlyTotalFor(Expense expense) {
        // Throws for a null expense. Otherwise the summary is looked up by the year and month
        // stored on the expense.
        Intrinsics.checkNotNullParameter(expense, "gasto");
        return ExpenseDao.INSTANCE.getMonthlyTotal(expense.getAnno(), expense.getMes());
    }

    public final List<MonthlySummary> getMonthlyTotals() {
        // Under filter 0 this asks only for months since a year back, and for other filters it
        // asks for the current, unshifted period.
        List allTotals = getExpensesForPeriodDefault(this, true, 0, 2, null);
        Iterable sorted = CollectionsKt.sortedWith(allTotals, new MonthComparator());

        List result = new ArrayList();
        // The result always holds 14 entries: a zero placeholder at index 0, twelve consecutive
        // months, and a zero placeholder at index 13.
        result.add(0, new MonthlySummary(0, 0, 0.0));

        Calendar now = Calendar.getInstance();
        // cal is not cleared, so fields a branch does not set keep the current time. For any
        // filter other than 0 to 3 it stays at now, and the twelve months start with the current
        // one.
        Calendar cal = Calendar.getInstance();
        int filter = PeriodFilterPrefs.INSTANCE.getInt("PERIODFILTER");
        if (filter == 0) {
            // Month now+1 a year back rolls forward. In December 2024 month 12 of 2023 becomes
            // January 2024 and the sequence runs January to December 2024, while in March 2024 it
            // runs April 2023 to March 2024.
            cal.set(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1, 1, 0, 0);
        } else if (filter == 1) {
            cal.set(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1, 1, 1, 0, 0);
        } else if (filter == 2) {
            // Filter 2 starts at January of the current year.
            cal.set(now.get(Calendar.YEAR), 0, 1);
        } else if (filter == 3) {
            int periodYear = now.get(Calendar.MONTH) <= 7 ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
            cal.set(periodYear, Calendar.SEPTEMBER, 1, 0, 0);
        }

        MonthlySummary current = new MonthlySummary(
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR),
                0.0);

        for (int i = 1; i < 13; i++) {
            MonthlySummary match = null;
            // Linear search for the stored total of this month and year. A month with no expenses
            // gets the zero-total summary built for it.
            for (Object element : sorted) {
                MonthlySummary summary = (MonthlySummary) element;
                if (summary.getMes() == current.getMes() && summary.getAnno() == current.getAnno()) {
                    match = summary;
                    break;
                }
            }
            if (match != null) {
                result.add(match);
            } else {
                result.add(current);
            }

            MonthlySummary next = new MonthlySummary(current.getMes() + 1, current.getAnno(), 0.0);
            // Month 13 wraps to January of the next year, so 12/2023 is followed by 1/2024.
            if (next.getMes() > 12) {
                next = new MonthlySummary(1, current.getAnno() + 1, 0.0);
            }
            current = next;
        }

        // Index 13 equals the size after the placeholder and twelve months, so this appends.
        // Changing the loop count requires changing this index.
        result.add(13, new MonthlySummary(0, 0, 0.0));
        return result;
    }

    public final int deleteExpense(long expenseId) {
        return ExpenseDao.INSTANCE.deleteExpense(expenseId);
    }

    public final int getPeriodFilter() {
        return PeriodFilterPrefs.INSTANCE.getInt("PERIODFILTER");
    }

    public final String getPeriodLabel(Context ctx, int yearOffset) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        int filter = PeriodFilterPrefs.INSTANCE.getInt("PERIODFILTER");
        // Filter 1 labels the rolling window as month/year from eleven months before up to the
        // shifted current month. March 2024 with offset 0 gives 4/2023 -  3/2024.
        if (filter == 1) {
            StringBuilder sb = new StringBuilder();
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR, yearOffset);
            Calendar before = Calendar.getInstance();
            before.add(Calendar.YEAR, yearOffset);
            before.add(Calendar.MONTH, -11);
            sb.append(before.get(Calendar.MONTH) + 1);
            sb.append('/');
            sb.append(before.get(Calendar.YEAR));
            sb.append(" -  ");
            sb.append(now.get(Calendar.MONTH) + 1);
            sb.append('/');
            sb.append(now.get(Calendar.YEAR));
            return sb.toString();
        } else if (filter == 2) {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + yearOffset);
        } else if (filter != 3) {
            String string = ctx.getString(R.string.all);
            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.all)");
            return string;
        } else {
            Calendar now = Calendar.getInstance();
            // The season's start year is chosen from the real date and only then shifted, so March
            // 2024 with offset -1 gives 2022/2023.
            int baseYear = now.get(Calendar.MONTH) <= 7 ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
            int shown = baseYear + yearOffset;
            StringBuilder sb = new StringBuilder();
            sb.append(shown);
            sb.append('/');
            sb.append(shown + 1);
            return sb.toString();
        }
    }

    public final long addExpense(Activity act, String concept, double amount, Date fecha, int category) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(concept, "concepto");
        Intrinsics.checkNotNullParameter(fecha, "fecha");
        // The creation time is read once, passed to the new Expense and returned, so the caller
        // gets the same timestamp that was handed to the insert.
        long createdAt = new Date().getTime();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(fecha);
        // Day, month and year are split out of fecha in the default time zone, with the month
        // raised to 1 to 12 so it matches getMonthlyTotal and MonthlySummary lookups.
        Expense expense = new Expense(0, concept, amount, fecha.getTime(),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), category, createdAt);
        ExpenseDao.INSTANCE.insertExpense(expense);
        // Of the write methods here, only addExpense asks WidgetUpdater for a refresh; saveExpense
        // and deleteExpense do not.
        WidgetUpdater.INSTANCE.requestWidgetUpdate(act);
        return createdAt;
    }

    public final long saveExpense(Date fecha, String concept, double amount, int category, long existingId) {
        Intrinsics.checkNotNullParameter(fecha, "fecha");
        Intrinsics.checkNotNullParameter(concept, "concepto");
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(fecha);
        // Same date split as addExpense. existingId selects the row and is returned unchanged,
        // while the DAO's update result is not used.
        ExpenseDao.INSTANCE.updateExpense(fecha.getTime(),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR),
                concept, amount, category, existingId);
        return existingId;
    }

    public final SharedPreferences.Editor editPeriodFilter(int filter) {
        // Returns the editor from PeriodFilterPrefs for the key that every period method reads.
        return PeriodFilterPrefs.INSTANCE.putInt("PERIODFILTER", filter);
    }

    public final List<DailyTotal> getDailyTotals(int year, int month) {
        return ExpenseDao.INSTANCE.getDailyTotals(year, month);
    }
}
