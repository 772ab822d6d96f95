/*
 * Positional bind calls for a statement, one per value type, sharing the same index space; it can
 * also be closed.
 */
package app.db.sql;

import java.io.Closeable;

public interface SqlStatement extends Closeable {
    void bindBlob(int index, byte[] value);
    void bindDouble(int index, double value);
    void bindLong(int index, long value);
    void bindNull(int index);
    void bindString(int index, String value);
}
