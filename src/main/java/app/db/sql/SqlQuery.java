/*
 * Pairs SQL text with a call that binds its arguments onto a statement.
 */
package app.db.sql;

public interface SqlQuery {

    String getSql();

    void bindArgs(SqlStatement statement);
}
