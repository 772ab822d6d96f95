/*
 * Checks SimpleSqlQuery.bindArgs against a SqlStatement that records each bind call as text in
 * bound. The order and 1-based index of every call can then be compared as a list.
 */
package app.db.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Arguments bound by type at 1-based positions. */
public class SimpleSqlQueryTest {
    private final List<String> bound = new ArrayList<>();

    private final SqlStatement statement = new SqlStatement() {
        public void bindBlob(int index, byte[] value) { bound.add(index + " blob " + Arrays.toString(value)); }
        public void bindDouble(int index, double value) { bound.add(index + " double " + value); }
        public void bindLong(int index, long value) { bound.add(index + " long " + value); }
        public void bindNull(int index) { bound.add(index + " null"); }
        public void bindString(int index, String value) { bound.add(index + " string " + value); }
        public void close() { }
    };

    @Test
    public void eachTypeIsBoundAtItsPosition() {
        // A float widens to double. Int, short, byte and long bind as long, and a boolean binds as
        // long 1 or 0.
        Object[] args = {null, new byte[]{7}, 0.5f, 2.25, 3L, 4, (short) 5, (byte) 6, "s", true, false};
        new SimpleSqlQuery("SELECT ?", args).bindArgs(statement);
        assertEquals(List.of("1 null", "2 blob [7]", "3 double 0.5", "4 double 2.25", "5 long 3", "6 long 4",
                "7 long 5", "8 long 6", "9 string s", "10 long 1", "11 long 0"), bound);
        // A query built without arguments binds nothing, so the list keeps its 11 entries.
        new SimpleSqlQuery("SELECT 1").bindArgs(statement);
        assertEquals(11, bound.size());
    }

    @Test
    public void anotherTypeIsRefused() {
        // A plain Object, a type none of the cases above maps, makes bindArgs throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new SimpleSqlQuery("SELECT ?", new Object[]{new Object()}).bindArgs(statement));
    }
}
