/*
 * Sink that opens the log file in append mode for each record and closes it after writing, so
 * nothing is held open between records. flush and rollOver have no body, and getLimit reports -1.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each formatted record as a line to fileName in the app's files dir.
 */
public final class FileLogger extends AbstractAppender {
    public String fileName = "ads.log";

    private final Context context;

    public FileLogger(Context context) {
        this.context = context;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public void rollOver() throws IOException {
    }

    @Override
    public void append(String name, String message, long timestamp, LogLevel level, Object payload, Throwable t) {
        // A disabled sink, or one without a formatter, drops the record silently.
        if (!enabled || formatter == null) {
            return;
        }
        try (Writer out = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            out.write(formatter.formatRecord(name, message, timestamp, level, payload, t) + "\n");
        } catch (IOException e) {
            // Write failures go to standard error, not back through the logger.
            e.printStackTrace();
        }
    }

    @Override
    public long getLimit() {
        return -1;
    }
}
