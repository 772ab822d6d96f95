/*
 * Database abstraction covering open-state and path queries, compiling statements, transaction
 * calls, raw SQL execution and cursor queries. The query overloads accept a SqlQuery, such as
 * SimpleSqlQuery, which supplies both the SQL text and its argument binding.
 */
package app.db.sql;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    boolean isOpen();
    String getPath();
    List<Pair<String, String>> getAttachedDbs();
    boolean isWriteAheadLoggingEnabled();

    CompiledStatement compileStatement(String sql);


    void setTransactionSuccessful();
    void beginTransaction();
    void endTransaction();
    void execSQL(String sql);
    void execSQL(String sql, Object[] bindArgs);

    Cursor query(SqlQuery query);
    Cursor query(SqlQuery query, CancellationSignal cancellationSignal);
    Cursor query(String query);

}
