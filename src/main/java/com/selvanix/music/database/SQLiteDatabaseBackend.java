/*
 * Backs DatabaseBackend with one Android SQLiteDatabase. insert and update compile the SQL, bind
 * the arguments and close the statement afterwards. query hands a raw cursor to a parser and
 * closes it once the parser returns.
 */
package com.selvanix.music.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Runs the statements on an SQLite database; every value is bound as a statement argument.
 */
final class SQLiteDatabaseBackend extends DatabaseBackend {

    private final SQLiteDatabase database;

    SQLiteDatabaseBackend(SQLiteDatabase database) {
        this.database = database;
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public long insert(String sql, Object[] bindArgs) {
        SQLiteStatement statement = compile(sql, bindArgs);
        try {
            // executeInsert gives the new row ID, or -1 when no row was inserted.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    @Override
    public int update(String sql, Object[] bindArgs) {
        SQLiteStatement statement = compile(sql, bindArgs);
        try {
            // Gives the number of rows the UPDATE or DELETE changed.
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    @Override
    public <T> T query(String sql, String[] selectionArgs, Parsable<T> parser) throws Exception {
        Cursor cursor = database.rawQuery(sql, selectionArgs == null ? EMPTY_ARGS : selectionArgs);
        try {
            // The cursor is closed as soon as parse returns or throws, so the parser must read
            // everything here and must not keep the cursor.
            return parser.parse(cursor);
        } finally {
            cursor.close();
        }
    }

    private SQLiteStatement compile(String sql, Object[] bindArgs) {
        SQLiteStatement statement = database.compileStatement(sql);
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; i++) {
                // SQLite parameters are 1-based, so bindArgs[0] binds to the first placeholder. A
                // null bindArgs binds nothing.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, bindArgs[i]);
            }
        }
        return statement;
    }
}
