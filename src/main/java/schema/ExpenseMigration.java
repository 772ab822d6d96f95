package schema;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Version 1 to 2: the Categoria table with the predefined categories, and each expense gets a
 * category (VARIOS for the old ones) and its own FechaCreacion, the key rows are updated and
 * deleted by.
 */
public final class ExpenseMigration {
    public static final ExpenseMigration instance = new ExpenseMigration();

    /** The predefined categories; each has a label of the same name in strings.xml. */
    static final String[] PREDEFINED = {"VARIOS", "ALIMENTACION", "HOGAR", "TRANSPORTE", "OCIO", "SALUD", "ROPA"};

    private ExpenseMigration() {
    }

    public void migrate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Categoria (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " Categoria TEXT NOT NULL COLLATE NOCASE, Visible INTEGER NOT NULL DEFAULT 1)");
        for (String name : PREDEFINED) {
            ContentValues values = new ContentValues();
            values.put("Categoria", name);
            values.put("Visible", 1);
            // On the new table, ids follow this array's order, from 1 to 7.
            db.insert("Categoria", null, values);
        }
        // The columns are added nullable, since SQLite only adds a NOT NULL column when it has a
        // non-null default.
        db.execSQL("ALTER TABLE Gasto ADD COLUMN IdCategoria INTEGER");
        db.execSQL("ALTER TABLE Gasto ADD COLUMN FechaCreacion INTEGER");
        // Copying the old id gives each existing row a distinct FechaCreacion key.
        db.execSQL("UPDATE Gasto SET IdCategoria = (SELECT id FROM Categoria WHERE Categoria = ?), FechaCreacion = id",
                new Object[]{PREDEFINED[0]});
    }
}
