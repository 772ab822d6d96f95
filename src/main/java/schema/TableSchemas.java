package schema;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema version 1: the Gasto table. ExpenseMigration and CategoryMigration bring it to version 3.
 */
public final class TableSchemas {
    public static final TableSchemas creator = new TableSchemas();

    private TableSchemas() {
    }

    public void createTables(SQLiteDatabase db) {
        // This creates only the version 1 table. Categoria and the later Gasto columns come from
        // the migrations.
        db.execSQL("CREATE TABLE Gasto (id INTEGER PRIMARY KEY AUTOINCREMENT, Concepto TEXT, Importe REAL,"
                + " Fecha INTEGER, Dia INTEGER, Mes INTEGER, Anno INTEGER)");
    }
}
