/*
 * Parsable subtype that SyncDatabase.query requires; it adds no methods of its own.
 */
package com.selvanix.music.database;

public interface CursorParser<T> extends Parsable<T>{

}
