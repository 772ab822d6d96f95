/*
 * Reads and writes the Categoria table through the shared handle from AppDatabaseHelper. Read
 * methods map columns by position: 0 as the id, 1 as the name, and 2 and 3 as flags that are true
 * only when the stored value is 1. Insert and update do nothing when there is no handle, while
 * queries and delete fail in checkNotNull instead. Each cursor is closed through closeFinally, on
 * success with a null cause and on failure with the thrown error.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import model.Category;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDao {
    /**
     * Single shared instance; it holds no state of its own, because every call fetches the handle
     * again.
     */
    public static final CategoryDao INSTANCE = new CategoryDao();

    private CategoryDao() {
    }

    /**
     * Sistema is always written as false, so no row inserted here is ever marked as a system
     * category.
     */
    public final void insertCategory(@NotNull String name, boolean visible) {
        Intrinsics.checkNotNullParameter(name, "name");
        ContentValues values = new ContentValues();
        values.put("Categoria", name);
        values.put("Visible", visible);
        values.put("Sistema", Boolean.FALSE);
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        // The row id returned by insert is dropped, so callers cannot tell whether the insert
        // failed and returned -1.
        if (db != null) db.insert("Categoria", null, values);
    }

    /**
     * A null categoria leaves the stored name unchanged and updates only the visibility flag; an
     * id that matches no row changes nothing.
     */
    public final void updateCategory(int id, boolean visible, @Nullable String categoria) {
        ContentValues values = new ContentValues();
        values.put("visible", visible);
        if (categoria != null) values.put("categoria", categoria);
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        if (db != null) db.update("Categoria", values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * With exceptName set, rows named exceptName are excluded, so renaming a category to its own
     * name does not count as a duplicate.
     */
    public final boolean existsCategory(@NotNull String name, @Nullable String exceptName) {
        Intrinsics.checkNotNullParameter(name, "name");
        String builder = exceptName != null ? " AND Categoria <> ?" : "";
        String[] args = exceptName != null ? new String[]{name, exceptName} : new String[]{name};
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // The trailing builder text is appended after the first placeholder. Args order must stay
        // name, then exceptName.
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM Categoria WHERE Categoria=? " + builder, args);
        boolean exists;
        try {
            // COUNT(*) always yields exactly one row, even when nothing matches, so moveToFirst
            // and getInt(0) are valid without a check.
            cur.moveToFirst();
            exists = cur.getInt(0) > 0;
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);
        return exists;
    }

    /**
     * Returns null when no row has this name; if several rows match, only the first one read is
     * used.
     */
    public final Category getCategory(@NotNull String categoria) {
        Intrinsics.checkNotNullParameter(categoria, "categoria");
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT * FROM Categoria WHERE categoria=?", new String[]{categoria});
        Category category = null;
        try {
            if (cur.moveToNext()) {
                category = new Category(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getInt(2) == 1,
                        cur.getInt(3) == 1);
            }
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                CloseableKt.closeFinally(cur, th2);
            }
        }
        CloseableKt.closeFinally(cur, null);

        return category;
    }

    /**
     * Returns an empty list when the table has no rows; rows appear in the order the database
     * returns them, since the query has no ORDER BY.
     */
    public final List<Category> getAllCategories() {
        List<Category> res = new ArrayList<>();
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();

        Intrinsics.checkNotNull(db);
        Cursor cur = db.rawQuery("SELECT * FROM Categoria", null);
        try {
            while (cur.moveToNext()) {
                Category category = new Category(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getInt(2) == 1,
                        cur.getInt(3) == 1);
                res.add(category);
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

    public final void deleteCategory(int id) {
        SQLiteDatabase db = AppDatabaseHelper.companion.getDatabase();
        Intrinsics.checkNotNull(db);
        // An id with no matching row deletes nothing, and the number of deleted rows is not
        // returned.
        db.delete("Categoria", "id=?", new String[]{String.valueOf(id)});
    }
}
