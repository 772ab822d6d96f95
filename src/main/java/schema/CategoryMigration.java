/*
 * Adds Categoria's Sistema column with default 0, then sets it to 1 for each name in
 * ExpenseMigration.PREDEFINED. The Categoria table must already exist.
 */
package schema;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 2 to 3: the Sistema flag, set on the predefined categories.
 */
public final class CategoryMigration {
    public static final CategoryMigration instance = new CategoryMigration();

    private CategoryMigration() {
    }

    public void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE Categoria ADD COLUMN Sistema INTEGER NOT NULL DEFAULT 0");
        for (String name : ExpenseMigration.PREDEFINED) {
            // The name is bound as an argument, and the column's NOCASE collation makes the match
            // ignore case.
            db.execSQL("UPDATE Categoria SET Sistema = 1 WHERE Categoria = ?", new Object[]{name});
        }
    }
}
