/*
 * Base for small stores kept as one UTF-8 text line per entry. A Line converter turns each entry
 * into a line and back, while subclasses hold the entries themselves and exchange them through
 * onEntryRead and entries. load and save are synchronized on the store, so a save never writes
 * while the file is being read. Saving goes through a .tmp file that is renamed over the config
 * file, so the old content stays whole until the new content is fully written.
 */
package com.selvanix.music.download.download.internal;

import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

/**
 * Entries kept in a text file, one line each, written back by save(). The file is read on the main
 * looper after construction (a subclass's own fields are set by then), then onLoaded is called.
 */
public abstract class DiskConfigStorage<T> {
    private final File configFile;
    private final Line converter;

    protected DiskConfigStorage(File configFile, Line converter) {
        this.configFile = configFile;
        this.converter = converter;
        ProcessUtil.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        // A missing file or converter counts as an empty store, and onLoaded still runs.
        if (configFile == null || converter == null || !configFile.isFile()) {
            onLoaded();
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line the converter rejects with a RuntimeException is logged and skipped, and
                // reading goes on with the next line.
                try {
                    onEntryRead((T) converter.read(line));
                } catch (RuntimeException e) {
                    LogTrack.error("bad config line:" + line);
                }
            }
        } catch (IOException e) {
            // An I/O error ends reading; entries already handed to onEntryRead stay, and onLoaded
            // still runs below.
            LogTrack.error(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        onLoaded();
    }

    /**
     * Writes every entry to a temporary file, then puts it in place of the config file.
     */
    protected synchronized void save() {
        if (configFile == null || converter == null) {
            return;
        }
        File parent = configFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(configFile.getPath() + ".tmp");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            Iterator<T> it = entries();
            while (it.hasNext()) {
                writer.write(converter.convertToLine(it.next()));
                writer.write('\n');
            }
            // The writer is closed before the rename so all text is flushed; setting it to null
            // keeps finally from closing it again.
            writer.close();
            writer = null;
            // A failed rename is only logged: the config file keeps its old content and the .tmp
            // file stays.
            if (!tmp.renameTo(configFile)) {
                LogTrack.error("config save failed:" + configFile);
            }
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public abstract void onLoaded();

    public abstract void onEntryRead(T entry);

    /**
     * Read by save while it holds the lock; each entry is written as one line, in iteration order.
     */
    public abstract Iterator<T> entries();
}
