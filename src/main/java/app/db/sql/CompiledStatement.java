/*
 * Statement type that adds an update/delete run and a single long query result to the binding
 * calls of SqlStatement.
 */
package app.db.sql;

public interface CompiledStatement extends SqlStatement {

    int executeUpdateDelete();

    long simpleQueryForLong();
}
