/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement (net.zetetic:android-database-sqlcipher), with the
 * members that greenDAO 3.3.0's EncryptedDatabaseStatement calls. SQLCipher's native library cannot load on the JVM,
 * so each call is handed on to Android's SQLiteStatement: nothing is encrypted.
 */
package net.sqlcipher.database;

public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void close() {
        statement.close();
    }
}
