/*
 * Stores expenses in the Gasto table and builds daily, monthly and per-category totals from them.
 * Each expense keeps its day, month and year in separate columns alongside the Fecha timestamp.
 * Most filters use those separate columns; only the range filter in listMonthlyTotals reads Fecha.
 * Single-expense update, delete and lookup find the row by FechaCreacion, so that value acts as
 * the key callers pass around. Every method gets the shared handle from AppDatabaseHelper and
 * fails in checkNotNull if no helper has been built yet.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import model.CategoryTotal;
import model.DailyTotal;
import model.DayExpenseItem;
import model.Expense;
import model.MonthlySummary;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ExpenseDao {
    public static final ExpenseDao INSTANCE = new ExpenseDao();

    private ExpenseDao() {
    }

    /**
     * The inner join drops expenses whose idCategoria matches no Categoria row. Results are sorted
     * by the largest category sum first. Arguments are bound as month and then year, in the same
     * order as the mes and anno placeholders.
     */
    public final List<CategoryTotal> getMonthlyCategoryTotals(int year, int month) {
        List<CategoryTotal> res = new ArrayList<>();
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT a.idCategoria, b.Categoria,SUM(a.Importe) AS Importe FROM Gasto a  INNER JOIN Categoria b ON a.idCategoria= b.id WHERE mes=? and anno=? GROUP BY a.idCategoria, b.Categoria ORDER BY SUM(a.Importe) DESC", new String[]{String.valueOf(month), String.valueOf(year)});
        try {
            while (cur.moveToNext()) {
                int categoryId = cur.getInt(0);
                String category = cur.getString(1);
                // getString(1) can return null for a SQL NULL, so this check fails fast rather
                // than building a CategoryTotal with a null name.
                Intrinsics.checkNotNullExpressionValue(category, "it.getString(1)");
                res.add(new CategoryTotal(categoryId, category, cur.getDouble(2)));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return res;
    }

    public final boolean hasExpenses() {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // LIMIT 1 stops the read at the first row, so the result is true exactly when the table is
        // not empty, whatever its size.
        Cursor cur = db.rawQuery("SELECT * FROM Gasto LIMIT 1", new String[0]);
        boolean hasNext;
        try {
            hasNext = cur.moveToNext();
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return hasNext;
    }

    /**
     * Rewrites every editable column of the row whose FechaCreacion matches, leaving FechaCreacion
     * itself unchanged. Returns the number of rows changed, which is 0 when nothing matches.
     */
    public final int updateExpense(long fecha, int dia, int mes, int ano, @NotNull String concepto, double importe, int idCategoria, long fechaCreacion) {
        Intrinsics.checkNotNullParameter(concepto, "concepto");
        ContentValues values = new ContentValues();
        values.put("Concepto", concepto);
        values.put("Importe", importe);
        values.put("IdCategoria", idCategoria);
        values.put("Fecha", fecha);
        values.put("Dia", dia);
        values.put("Mes", mes);
        values.put("Anno", ano);
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        return db.update("Gasto", values, "FechaCreacion=?", new String[]{String.valueOf(fechaCreacion)});
    }

    public final int deleteExpense(long fechaCreacion) {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // Returns the number of rows deleted, which is 0 when no expense has this FechaCreacion.
        return db.delete("Gasto", "FechaCreacion=?", new String[]{String.valueOf(fechaCreacion)});
    }

    public final long insertExpense(@NotNull Expense gasto) {
        Intrinsics.checkNotNullParameter(gasto, "gasto");
        ContentValues values = new ContentValues();
        values.put("Concepto", gasto.getConcepto());
        values.put("Importe", gasto.getImporte());
        values.put("Fecha", gasto.getFecha());
        values.put("Dia", gasto.getDia());
        values.put("Mes", gasto.getMes());
        values.put("Anno", gasto.getAnno());
        values.put("Anno", gasto.getAnno());
        values.put("IdCategoria", gasto.getIdCategoria());
        values.put("FechaCreacion", gasto.getFechaCreacion());

        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // Returns the new row id, or -1 when the insert fails.
        return db.insert("Gasto", null, values);
    }

    /**
     * Columns are read by position 0 to 8 in the order the Expense constructor expects, so the
     * table's column order must match it. Returns null when no row has this FechaCreacion.
     */
    public final Expense getExpense(long fechaCreacion) {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT * FROM Gasto WHERE FechaCreacion=?", new String[]{String.valueOf(fechaCreacion)});
        Expense expense = null;
        try {
            if (cur.moveToNext()) {
                expense = new Expense(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getDouble(2),
                        cur.getLong(3),
                        cur.getInt(4),
                        cur.getInt(5),
                        cur.getInt(6),
                        cur.getInt(7),
                        cur.getLong(8));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);

        return expense;
    }

    public final List<DayExpenseItem> getExpensesByDate(int year, int month, int day) {
        List<DayExpenseItem> res = new ArrayList<>();
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // a.* gives the nine Gasto columns at indexes 0 to 8, which puts b.Categoria at index 9.
        // Arguments bind as day, month and year, matching the Dia, Mes and Anno placeholders.
        Cursor cur = db.rawQuery("SELECT a.*, b.Categoria FROM Gasto a  INNER JOIN Categoria b ON a.idCategoria= b.id WHERE Dia=? AND Mes=? AND Anno=? ", new String[]{String.valueOf(day), String.valueOf(month), String.valueOf(year)});
        try {
            while (cur.moveToNext()) {
                res.add(new DayExpenseItem(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getDouble(2),
                        cur.getLong(3),
                        cur.getInt(4),
                        cur.getInt(5),
                        cur.getInt(6),
                        cur.getInt(7),
                        cur.getLong(8),
                        cur.getString(9)));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return res;
    }

    /**
     * Returns null for a month with no expenses, because GROUP BY over zero matching rows produces
     * no row at all, rather than a row with a zero sum.
     */
    public final MonthlySummary getMonthlyTotal(int year, int month) {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT Mes, Anno,SUM(Importe) FROM Gasto WHERE Anno=? AND Mes=? GROUP BY Mes, Anno", new String[]{String.valueOf(year), String.valueOf(month)});
        MonthlySummary monthlySummary = null;
        try {
            if (cur.moveToNext()) {
                monthlySummary = new MonthlySummary(cur.getInt(0), cur.getInt(1), cur.getDouble(2));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return monthlySummary;
    }

    // Bits of mask mark the arguments to replace with null.
    public static List listMonthlyTotalsDefault(ExpenseDao dao, Integer limit, Integer year, Long fromMs, Long toMs, int mask, Object unused) {
        // Mask example: mask = 5 clears limit and fromMs, and keeps year and toMs.
        if ((mask & 1) != 0) {
            limit = null;
        }
        if ((mask & 2) != 0) {
            year = null;
        }
        if ((mask & 4) != 0) {
            fromMs = null;
        }
        if ((mask & 8) != 0) {
            toMs = null;
        }
        // Receives the arguments after masking; every argument not cleared by the mask is passed
        // through as given.
        return dao.listMonthlyTotals(limit, year, fromMs, toMs);
    }

    /**
     * limit is the row limit, year is a year filter, and fromMs and toMs are the Fecha bounds. A
     * date range wins over a year.
     */
    public final List<MonthlySummary> listMonthlyTotals(Integer limit, Integer year, Long fromMs, Long toMs) {
        String whereClause;
        // A null limit leaves out LIMIT, so every month with expenses is returned.
        String limitClause = limit != null ? "LIMIT " + limit : "";
        List<MonthlySummary> res = new ArrayList<>();
        // toMs is read only inside this branch, so a toMs without fromMs is ignored and the year
        // filter applies instead. Example: fromMs 1000 and toMs 5000 give " WHERE Fecha>=1000 AND
        // Fecha<=5000".
        if (fromMs != null) {
            // With toMs null the window has no end.
            whereClause = " WHERE Fecha>=" + fromMs + (toMs != null ? " AND Fecha<=" + toMs : "");
        } else {
            // With neither fromMs nor year, there is no WHERE clause and every month in the table
            // is summed.
            whereClause = year != null ? " WHERE Anno=" + year + "" : "";
        }

        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // Results run newest month first. limitClause sits last because LIMIT must follow ORDER BY.
        Cursor cur = db.rawQuery("SELECT Mes, Anno,SUM(Importe) FROM Gasto " + whereClause + " GROUP BY Mes, Anno Order by Anno DESC,Mes DESC " + limitClause, null);
        try {
            while (cur.moveToNext()) {
                res.add(new MonthlySummary(cur.getInt(0), cur.getInt(1), cur.getDouble(2)));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return res;
    }

    public final DailyTotal getDailyTotal(int year, int month, int day) {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        Intrinsics.checkNotNull(db);
        // Fecha is not aggregated, so SQLite takes it from one row of the day's group; it is one
        // of that day's Fecha values. Returns null when the day has no expenses.
        Cursor cur = db.rawQuery("SELECT   fecha, Dia, Mes, Anno,SUM(Importe) FROM Gasto WHERE Anno=? AND Mes=? AND Dia=? GROUP BY Dia, Mes, Anno Order By Fecha", new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)});
        DailyTotal result = null;
        try {
            if (cur.moveToNext()) {
                // Wrapping the value in a Date and calling getTime returns the same milliseconds,
                // so the stored Fecha passes through unchanged.
                Date date = new Date(cur.getLong(0));
                result = new DailyTotal(date.getTime(), cur.getInt(1), cur.getInt(2), cur.getInt(3), cur.getDouble(4));
            }

        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return result;
    }

    /**
     * Returns one entry per day that has expenses, so days with none are missing from the list
     * rather than showing a zero total. Entries are ordered by the Fecha value chosen for each
     * group.
     */
    public final List<DailyTotal> getDailyTotals(int year, int month) {
        List<DailyTotal> res = new ArrayList<>();
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT   fecha, Dia, Mes, Anno,SUM(Importe) FROM Gasto WHERE Anno=? AND Mes=? GROUP BY Dia, Mes, Anno Order By Fecha", new String[]{String.valueOf(year), String.valueOf(month)});
        try {
            while (cur.moveToNext()) {
                Date date = new Date(cur.getLong(0));
                res.add(new DailyTotal(date.getTime(), cur.getInt(1), cur.getInt(2), cur.getInt(3), cur.getDouble(4)));
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return res;
    }
}
