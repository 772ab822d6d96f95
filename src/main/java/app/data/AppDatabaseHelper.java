/*
 * Opens the app's SQLite database and keeps one shared handle in a static field, which the DAOs
 * read through companion.getDatabase(). The constructor calls getReadableDatabase, which makes
 * SQLiteOpenHelper run onCreate or onUpgrade first, so the handle is stored only after any schema
 * work has finished. A new database gets all tables, then the expense migration, then the category
 * migration. An upgrade runs each migration whose version threshold the old version is below.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import schema.CategoryMigration;
import schema.ExpenseMigration;
import schema.TableSchemas;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Shared handle that is null until a helper has been constructed; each construction overwrites
     * it, so the most recently built helper's handle is the one every DAO uses.
     */
    private static SQLiteDatabase db;

    public AppDatabaseHelper(@NotNull Context contexto, @NotNull String nombre, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(contexto, nombre, factory, version);
        Intrinsics.checkNotNullParameter(contexto, "contexto");
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        db = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNull(db);
        TableSchemas.creator.createTables(db);
        ExpenseMigration.instance.migrate(db);
        CategoryMigration.instance.migrate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Example: upgrading from version 1 runs the expense migration and then the category
        // migration, while upgrading from version 2 runs only the category migration.
        if (oldVersion < 2) {
            Intrinsics.checkNotNull(db);
            ExpenseMigration.instance.migrate(db);
        }
        if (oldVersion < 3) {
            Intrinsics.checkNotNull(db);
            CategoryMigration.instance.migrate(db);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Nullable
        public final SQLiteDatabase getDatabase() {
            // Returns null until a helper has been constructed; DAO write methods then skip their
            // work, and the other DAO methods fail in checkNotNull.
            return AppDatabaseHelper.db;
        }
    }
}
