/*
 * Hooks for creating a schema and upgrading it between version numbers, given a SyncDatabase.
 */
package com.selvanix.music.database;

public interface DatabaseDDLHelper {

    void onCreate(SyncDatabase db);

    void onUpgrade(SyncDatabase db, int oldVersion, int newVersion);
}
