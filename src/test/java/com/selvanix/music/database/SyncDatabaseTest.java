/*
 * Exercises SyncDatabaseOpener and SyncDatabase on a real file: creating the schema, bound
 * inserts, updates and queries, transactions that commit or roll back, a version upgrade, and
 * refusing blocking calls on the main thread. Every call that touches the database, opening
 * included, goes through inBackground onto one worker thread, because the last test shows such
 * calls throw on the main thread. SCHEMA creates the song table and its upgrade adds an artist
 * column, and NAMES collects the first column of each row. Each test sets file and opener, and
 * tearDown closes the opener and stops the worker.
 */
package com.selvanix.music.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncDatabaseTest {

    /**
     * One thread, so submitted work runs one task at a time in submit order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private File file;
    private SyncDatabaseOpener opener;

    /**
     * onCreate builds the song table for a new file and onUpgrade runs when the version rises. The
     * checked exceptions from modify are wrapped because these methods declare none.
     */
    static final DatabaseDDLHelper SCHEMA = new DatabaseDDLHelper() {
        @Override
        public void onCreate(SyncDatabase db) {
            try {
                db.modify("CREATE TABLE song (id INTEGER PRIMARY KEY, name TEXT NOT NULL, plays INTEGER)", null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SyncDatabase db, int oldVersion, int newVersion) {
            try {
                // The same ALTER runs for any pair of versions, and rows that already exist get
                // NULL in the new column.
                db.modify("ALTER TABLE song ADD COLUMN artist TEXT", null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * Reads column 0 of every row as a string, in cursor order, and an empty cursor gives an empty
     * list.
     */
    static final CursorParser<List<String>> NAMES = new CursorParser<List<String>>() {
        @Override
        public List<String> parse(Cursor cursor) {
            List<String> names = new ArrayList<>();
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            return names;
        }
    };

    /** The database blocks, so it is used from a background thread as the app does. */
    private <T> T inBackground(Callable<T> work) throws Exception {
        try {
            // Waits at most 20 seconds, and a timeout reaches the test as a TimeoutException.
            return worker.submit(work).get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapping lets the test catch the exception the work itself threw, such as the
            // IllegalStateException in the failed transaction test.
            throw (Exception) e.getCause();
        }
    }

    private SyncDatabaseOpener open(final int version) throws Exception {
        return inBackground(new Callable<SyncDatabaseOpener>() {
            @Override
            public SyncDatabaseOpener call() throws Exception {
                // Constructing the opener creates or upgrades the schema, so it also runs on the
                // worker.
                return new SyncDatabaseOpener(file, version, SCHEMA);
            }
        });
    }

    @After
    public void tearDown() {
        // opener is still null if a test failed before opening.
        if (opener != null) {
            opener.close();
        }
        // shutdownNow also interrupts a task that is still running.
        worker.shutdownNow();
    }

    @Test
    public void createsInsertsQueriesAndCommitsATransaction() throws Exception {
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs.db");
        opener = open(1);
        final SyncDatabase db = opener.getDatabase();

        List<String> names = inBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                // Values are bound as strings. The INTEGER column stores "3" as the number 3, so
                // the later plays comparisons are numeric.
                long first = db.insertWithLastRowID("INSERT INTO song (name, plays) VALUES (?, ?)", new String[]{"Intro", "3"});
                // A name full of quotes and SQL is stored as plain text because it is bound as a
                // parameter, and the later queries show the table is still there.
                long second = db.insertWithLastRowID("INSERT INTO song (name, plays) VALUES (?, ?)", new String[]{"Robert'); DROP TABLE song;--", "5"});
                // Consecutive inserts into an INTEGER PRIMARY KEY table get consecutive row ids
                // here.
                assertEquals(first + 1, second);
                // modify returns the number of changed rows, and it raises Intro's plays from 3 to
                // 4.
                assertEquals(1, db.modify("UPDATE song SET plays = plays + 1 WHERE id = ?", new String[]{String.valueOf(first)}));
                // Intro now has 4 plays and the second song has 5, so both names match plays >= 4.
                return db.query("SELECT name FROM song WHERE plays >= ? ORDER BY id", new String[]{"4"}, NAMES);
            }
        });
        assertEquals(2, names.size());
        assertEquals("Intro", names.get(0));
        assertEquals("Robert'); DROP TABLE song;--", names.get(1));

        Integer moved = inBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return opener.runInTransaction(new TransactionExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground(SyncDatabase tx) throws Exception {
                        tx.insertWithLastRowID("INSERT INTO song (name, plays) VALUES (?, ?)", new String[]{"Outro", "0"});
                        // After the insert there are three rows, and setting plays to 0 on all of
                        // them returns 3.
                        return tx.modify("UPDATE song SET plays = 0", null);
                    }
                });
            }
        });
        assertEquals(3, moved.intValue());
        assertEquals(3, (int) inBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Reading through db, not tx, shows the committed changes are visible outside the
                // transaction.
                return db.query("SELECT name FROM song WHERE plays = 0", null, NAMES).size();
            }
        }));
    }

    @Test
    public void aFailedTransactionLeavesNothingAndAnUpgradeKeepsTheRows() throws Exception {
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "upgrade.db");
        opener = open(1);
        inBackground(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // This row is committed on its own, outside any transaction.
                return opener.getDatabase().insertWithLastRowID("INSERT INTO song (name) VALUES (?)", new String[]{"kept"});
            }
        });
        try {
            inBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return opener.runInTransaction(new TransactionExecutor<Object>() {
                        @Override
                        public Object executeInBackground(SyncDatabase tx) throws Exception {
                            tx.insertWithLastRowID("INSERT INTO song (name) VALUES (?)", new String[]{"lost"});
                            // Throwing after the insert must roll the insert back and pass the
                            // exception out of runInTransaction.
                            throw new IllegalStateException("abort");
                        }
                    });
                }
            });
            // Reached only if runInTransaction returned normally.
            fail("the failure was swallowed");
        } catch (IllegalStateException expected) {
            assertEquals("abort", expected.getMessage());
        }
        // The file is closed before it is reopened at a higher version. The opener field is then
        // replaced, and tearDown closes the new one.
        opener.close();

        // Version 2 triggers onUpgrade, which adds the artist column.
        opener = open(2);
        List<String> names = inBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                opener.getDatabase().modify("UPDATE song SET artist = ?", new String[]{"someone"});
                return opener.getDatabase().query("SELECT name || '/' || artist FROM song", null, NAMES);
            }
        });
        // Only "kept" survives because "lost" was rolled back, and the query joins it with its new
        // artist value.
        assertEquals(1, names.size());
        assertEquals("kept/someone", names.get(0));
    }

    @Test
    public void blockingCallsAreRefusedOnTheMainThread() throws Exception {
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "main.db");
        opener = open(1);
        try {
            // Called straight from the test thread, which Robolectric runs as the main thread.
            opener.getDatabase().query("SELECT name FROM song", null, NAMES);
            fail("a blocking query ran on the main thread");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("UI Thread"));
        }
    }
}
