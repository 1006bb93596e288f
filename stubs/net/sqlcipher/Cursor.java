/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher), the cursor type that
 * greenDAO 3.3.0's EncryptedDatabase.rawQuery hands back as an Android Cursor. SQLCipher's native library cannot
 * load on the JVM, so these classes hand on to Android's own SQLite: the database is NOT encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
