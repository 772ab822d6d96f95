/*
 * Holds a SQL string with optional positional arguments, and binds those arguments onto a
 * SqlStatement on request. The bind call for each argument is chosen by its runtime type.
 */
package app.db.sql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SimpleSqlQuery implements SqlQuery {

    @NonNull private final String sql;
    /**
     * Null means the query has no arguments; bindArguments then returns without binding anything.
     */
    @Nullable private final Object[] bindArgs;

    public SimpleSqlQuery(@NonNull String sql) {
        this(sql, null);
    }

    public SimpleSqlQuery(@NonNull String sql, @Nullable Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /**
     * Float and Double go to bindDouble. Long, Integer, Short and Byte are widened to long, and
     * Boolean becomes 1 or 0, all through bindLong. String goes to bindString, byte[] to bindBlob
     * and null to bindNull. Example: {"a", 5, true} binds "a" at 1, 5 at 2 and 1 at 3.
     */
    private static void bindArgument(SqlStatement statement, int position, Object arg) {
        if (arg == null) {
            statement.bindNull(position);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(position, (byte[]) arg);
        } else {
            double value;
            if (arg instanceof Float) {
                value = (float) arg;
            } else if (arg instanceof Double) {
                value = (double) arg;
            } else {
                long longValue;
                if (arg instanceof Long) {
                    longValue = (long) arg;
                } else if (arg instanceof Integer) {
                    longValue = (int) arg;
                } else if (arg instanceof Short) {
                    longValue = (short) arg;
                } else if (arg instanceof Byte) {
                    longValue = (byte) arg;
                } else if (arg instanceof String) {
                    statement.bindString(position, (String) arg);
                    return;
                } else if (arg instanceof Boolean) {
                    // Note: argument is converted to 1 for true or 0 for false.
                    boolean coerced = (Boolean) arg;
                    longValue = coerced ? 1 : 0;
                } else {
                    // Any other type, such as a Character, throws rather than being converted to
                    // text.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + position
                            + " Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
                }
                statement.bindLong(position, longValue);
                return;
            }
            statement.bindDouble(position, value);
        }
    }

    public static void bindArguments(@NonNull SqlStatement statement,
                                     @Nullable Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        final int size = bindArgs.length;
        for (int i = 0; i < size; i++) {
            Object arg = bindArgs[i];
            // Bind positions start at 1, so array index i binds to placeholder i + 1.
            bindArgument(statement, i + 1, arg);
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindArgs(SqlStatement statement) {
        bindArguments(statement, bindArgs);
    }
}
