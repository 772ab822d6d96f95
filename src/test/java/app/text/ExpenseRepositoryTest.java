/*
 * Drives the expense repository and the category manager against a real SQLite database under
 * Robolectric. Expenses are stored with dates built by a zero-cleared Calendar, then read back as
 * day lists, daily, monthly and per-category totals, and as the month lists that each period
 * filter allows. Period tests store two expenses on either side of a window edge, read the month
 * keys and delete them again, so every call starts from the same state. Category tests cover
 * case-insensitive names and disabled categories. A hand-built version 1 database checks the
 * upgrade path.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.Category;
import model.CategoryTotal;
import model.DayExpenseItem;
import model.MonthlySummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schema.TableSchemas;

/** Period totals and the rules the screens rest on, through the repository and DAOs on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseRepositoryTest {
    /**
     * Shared repository object; the tests assume it starts each test with no expenses, as the
     * final hasExpenses check shows.
     */
    private final ExpenseRepository repo = ExpenseRepository.INSTANCE;
    private Activity activity;

    @Before
    public void setUp() {
        // The activity only serves as the Context that addExpense needs.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based one; clear() zeroes minutes,
     * seconds and milliseconds, so equal arguments always give equal instants.
     */
    static Date date(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, 0);
        return cal.getTime();
    }

    /**
     * findCategory returns null for an unknown name, so a misspelt category fails here with a
     * NullPointerException.
     */
    static int categoryId(String name) {
        return CategoryManager.INSTANCE.findCategory(name).getId();
    }

    private long add(double amount, Date when, String category) {
        return repo.addExpense(activity, "x", amount, when, categoryId(category));
    }

    @Test
    public void expenseIsListedOnItsDayMovedByAnUpdateAndDeletedByItsCreationTime() {
        long created = repo.addExpense(activity, "pan", 2.5, date(2026, 3, 10, 0), categoryId("VARIOS"));
        List<DayExpenseItem> day = repo.getExpensesOfDay(2026, 3, 10);
        assertEquals(1, day.size());
        assertEquals("pan", day.get(0).getConcept());
        assertEquals("VARIOS", day.get(0).getCategory());
        assertEquals(created, day.get(0).getCreatedId());

        // saveExpense finds the row by its creation id and rewrites date, amount and category, so
        // the expense leaves day 10 and appears on day 12.
        repo.saveExpense(date(2026, 3, 12, 0), "pan", 3.0, categoryId("OCIO"), created);
        assertTrue(repo.getExpensesOfDay(2026, 3, 10).isEmpty());
        assertEquals(3.0, repo.getExpense(created).getImporte(), 0);
        assertEquals("OCIO", repo.getExpensesOfDay(2026, 3, 12).get(0).getCategory());

        // Deleting by creation id reports one row removed, after which the repository holds
        // nothing.
        assertEquals(1, repo.deleteExpense(created));
        assertNull(repo.getExpense(created));
        assertFalse(repo.hasExpenses());
    }

    @Test
    public void monthlyDailyAndCategoryTotals() {
        add(10, date(2026, 3, 1, 0), "VARIOS");
        add(5, date(2026, 3, 1, 0), "OCIO");
        add(20, date(2026, 3, 31, 0), "OCIO");
        add(99, date(2026, 4, 1, 0), "OCIO");

        // March holds 10 + 5 + 20 = 35; April's 99 is outside it, and a month with no expense
        // gives null rather than a zero total.
        assertEquals(35, repo.getMonthlyTotal(2026, 3).getAmount(), 0);
        assertNull(repo.getMonthlyTotal(2026, 2));
        List<CategoryTotal> byCategory = repo.getCategoryTotals(2026, 3);
        assertEquals(2, byCategory.size());
        // Categories come largest first: OCIO adds 5 + 20 = 25 ahead of VARIOS at 10.
        assertEquals("OCIO", byCategory.get(0).getCategory());
        assertEquals(25, byCategory.get(0).getTotal(), 0);
        assertEquals(10, byCategory.get(1).getTotal(), 0);
        assertEquals(15, repo.getDailyTotal(2026, 3, 1).getTotal(), 0);
        // March has expenses on days 1 and 31 only, so there are two daily totals, and day 31
        // comes second.
        assertEquals(2, repo.getDailyTotals(2026, 3).size());
        assertEquals(31, repo.getDailyTotals(2026, 3).get(1).getDay());
        // The first total is April's, the later of the two stored months.
        assertEquals(4, repo.getFirstTotal().getMes());
    }

    /** Months that getExpensesForPeriod lists after storing one expense at each of the two dates. */
    private List<Integer> listed(int filter, boolean since, Date first, Date second) {
        // The filter must be set before reading, since getExpensesForPeriod applies whichever one
        // is current.
        repo.editPeriodFilter(filter);
        long firstId = add(1, first, "VARIOS");
        long secondId = add(1, second, "VARIOS");
        List<Integer> keys = new ArrayList<>();
        for (MonthlySummary s : repo.getExpensesForPeriod(since, 0)) keys.add(s.getSortKey());
        // Deleting both expenses again keeps successive calls from seeing each other's data.
        repo.deleteExpense(firstId);
        repo.deleteExpense(secondId);
        return keys;
    }

    /**
     * Builds the same year * 100 + month key that MonthlySummary reports, so March 2026 gives
     * 202603.
     */
    private static int key(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    @Test
    public void eachPeriodFilterKeepsItsWindow() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        Calendar startOfYearBack = Calendar.getInstance();
        startOfYearBack.clear();
        // m is 1-based but Calendar takes it as 0-based, so this is the first of the following
        // month one year back; in March 2026 it is 1 April 2025 at noon, and December rolls over
        // into January of the current year because Calendar is lenient.
        startOfYearBack.set(y - 1, m, 1, 12, 0);
        Date in = startOfYearBack.getTime();
        // One day before, 31 March 2025 at noon in that example, so it falls in the previous month
        // and outside the window.
        Date out = new Date(in.getTime() - 24 * 3600_000L);
        // Filters 0 and 1 both keep the same twelve-month window; filter 0 needs since to be true
        // for that.
        for (int filter : new int[]{0, 1}) {
            List<Integer> keys = listed(filter, filter == 0, in, out);
            assertTrue("filter " + filter, keys.contains(key(in)));
            assertFalse("filter " + filter, keys.contains(key(out)));
        }
        // Filter 0 with since false lists both months, so the window does not apply in that case.
        assertEquals(2, listed(0, false, in, out).size());

        // Filter 2 covers the current calendar year: midnight on 1 January is kept, while 23:00 on
        // 31 December of the year before is dropped.
        List<Integer> thisYear = listed(2, false, date(y, 1, 1, 0), date(y - 1, 12, 31, 23));
        assertEquals(List.of(y * 100 + 1), thisYear);

        // The season runs from September to August, so before September it started in the previous
        // year; in March 2026 it is September 2025 to August 2026.
        int season = m <= 8 ? y - 1 : y;
        List<Integer> september = listed(3, false, date(season, 9, 1, 12), date(season, 8, 31, 12));
        assertEquals(List.of(season * 100 + 9), september);
        // The season's last day, 31 August of the next year, is kept, while 1 September after it
        // starts a new season and is dropped.
        List<Integer> august = listed(3, false, date(season + 1, 8, 31, 0), date(season + 1, 9, 1, 12));
        assertEquals(List.of((season + 1) * 100 + 8), august);
    }

    @Test
    public void windowsCountTheWholeOfTheirFirstAndLastDays() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        int season = m <= 8 ? y - 1 : y;
        // The first millisecond of each window and its last, listed newest month first.
        Date first = date(y - 1, m + 1, 1, 0);
        // One millisecond before the first of next month, so in March 2026 the window runs from 1
        // April 2025 00:00 to 31 March 2026 23:59:59.999, giving keys 202603 then 202504.
        Date last = new Date(date(y, m + 1, 1, 0).getTime() - 1);
        assertEquals(List.of(key(last), key(first)), listed(1, false, first, last));
        first = date(season, 9, 1, 0);
        last = new Date(date(season + 1, 9, 1, 0).getTime() - 1);
        // The same check for the season: midnight on 1 September up to the last millisecond of 31
        // August a year later.
        assertEquals(List.of(key(last), key(first)), listed(3, false, first, last));
    }

    @Test
    public void monthlyTotalsAreTwelveConsecutiveMonthsBetweenTwoPlaceholders() {
        repo.editPeriodFilter(3);
        Calendar now = Calendar.getInstance();
        add(7, now.getTime(), "VARIOS");
        List<MonthlySummary> totals = repo.getMonthlyTotals();
        // Twelve season months plus one placeholder at each end give 14 entries.
        assertEquals(14, totals.size());
        for (int i : new int[]{0, 13}) {
            assertEquals(0, totals.get(i).getMes());
            assertEquals(0, totals.get(i).getAnno());
        }
        // Calendar.MONTH is 0-based here, so <= 7 means up to August, the same rule as m <= 8 in
        // the tests above.
        int season = now.get(Calendar.MONTH) <= 7 ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
        assertEquals(season * 100 + 9, totals.get(1).getSortKey());
        assertEquals((season + 1) * 100 + 1, totals.get(5).getSortKey());
        assertEquals((season + 1) * 100 + 8, totals.get(12).getSortKey());
        double sum = 0;
        for (MonthlySummary s : totals) sum += s.getAmount();
        // Only the one 7.00 expense is stored, so all 14 entries, placeholders included, add up to
        // 7.
        assertEquals(7, sum, 0);
    }

    @Test
    public void categoryNamesCompareWithoutCaseExceptTheRenamedOne() {
        CategoryManager manager = CategoryManager.INSTANCE;
        // The lookup ignores case, so the stored VARIOS matches varios.
        assertTrue(manager.hasCategory("varios", null));
        manager.addCategory("Casa", true);
        assertTrue(manager.hasCategory("CASA", null));
        // Naming Casa as the second argument leaves it out of the comparison, so renaming a
        // category to itself in another case is not seen as a clash.
        assertFalse(manager.hasCategory("casa", "Casa"));
        assertFalse(manager.hasCategory("Coche", null));
    }

    @Test
    public void disabledCategoryIsOfferedOnlyForTheExpenseThatHasIt() {
        CategoryManager manager = CategoryManager.INSTANCE;
        int ocio = categoryId("OCIO");
        // With OCIO switched off, it is offered only when the expense being edited already uses
        // it.
        manager.setCategoryEnabledById(ocio, false);
        assertFalse(ids(manager.filterCategories(null)).contains(ocio));
        assertTrue(ids(manager.filterCategories(ocio)).contains(ocio));
        assertEquals("VARIOS", manager.getCategories().get(0).getName());
    }

    private static List<Integer> ids(List<Category> categories) {
        List<Integer> ids = new ArrayList<>();
        for (Category c : categories) ids.add(c.getId());
        return ids;
    }

    @Test
    public void versionOneDatabaseIsUpgradedAndKeepsItsExpense() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("old.db").getPath();
        // Builds the old database directly with the current table creator, then inserts rows
        // without a category.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        TableSchemas.creator.createTables(old);
        // Fecha is 0 but Dia, Mes and Anno say 5 February 2020, and the day lookup below finds the
        // rows, so it goes by those columns.
        old.execSQL("INSERT INTO Gasto (Concepto, Importe, Fecha, Dia, Mes, Anno) VALUES ('luz', 40, 0, 5, 2, 2020)");
        old.execSQL("INSERT INTO Gasto (Concepto, Importe, Fecha, Dia, Mes, Anno) VALUES ('agua', 9, 0, 5, 2, 2020)");
        // Marking it version 1 and closing it lets the helper reopen it and run its upgrade steps.
        old.setVersion(1);
        old.close();

        // The checks below rely on constructing the helper at version 3 having opened and upgraded
        // old.db.
        new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", null, 3);
        List<DayExpenseItem> items = repo.getExpensesOfDay(2020, 2, 5);
        assertEquals(2, items.size());
        // The upgrade gives the old rows the VARIOS category and separate creation ids, and adds a
        // locked SALUD category.
        assertEquals("VARIOS", items.get(0).getCategory());
        assertTrue(items.get(0).getCreatedId() != items.get(1).getCreatedId());
        assertNotNull(CategoryManager.INSTANCE.findCategory("SALUD"));
        assertTrue(CategoryManager.INSTANCE.findCategory("SALUD").isLocked());
        Cursor version = AppDatabaseHelper.companion.getDatabase().rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        // user_version reads the schema version the helper left in the file.
        assertEquals(3, version.getInt(0));
        version.close();
    }
}
