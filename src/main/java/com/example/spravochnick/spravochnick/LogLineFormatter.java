/*
 * Stateless formatter that AppenderConfig creates by default for each sink, building each line
 * fresh per record.
 */
package com.example.spravochnick.spravochnick;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default formatter and error handler: one line of time, level, logger and message, followed by
 * the stack trace when there is a throwable. write prints the line to standard error.
 */
public final class LogLineFormatter implements LogPrinter, ErrorHandler {

    @Override
    public String formatRecord(String tag, String msg, long timestamp, LogLevel level, Object payload, Throwable throwable) {
        // A new SimpleDateFormat per call, because the class is not thread-safe; Locale.US keeps
        // the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp));
        // For tag "net", level WARN and message "timeout" this gives "<time> WARN net: timeout".
        String line = time + " " + level + " " + tag + ": " + msg;
        if (throwable != null) {
            line = line + "\n" + Log.getStackTraceString(throwable);
        }
        return line;
    }

    @Override
    public void write(String formattedRecord) {
        System.err.println(formattedRecord);
    }
}
