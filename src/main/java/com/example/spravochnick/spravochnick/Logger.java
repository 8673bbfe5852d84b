/*
 * Loggers differ only by name and level: every one writes to the same static handler list, so
 * addHandler and reset act on all of them at once.
 */
package com.example.spravochnick.spravochnick;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named logger. The handlers are shared by every logger; a logger without a level of its own
 * takes the level of its provider's root logger.
 */
public final class Logger {
    /**
     * CopyOnWriteArrayList lets log iterate while handlers are added or cleared on other threads;
     * each loop sees a snapshot.
     */
    private static final List<LogSink> handlers = new CopyOnWriteArrayList<>();

    private final String name;
    private LogLevel level;
    private LoggerContract provider;

    public Logger(String name) {
        this.name = name;
    }

    public static void addHandler(LogSink handler) {
        handlers.add(handler);
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setProvider(LoggerContract provider) {
        this.provider = provider;
    }

    private LogLevel getEffectiveLevel() {
        // The root check stops the lookup from recursing into itself; a root with no level gives
        // null.
        if (level == null && provider != null && provider.getRootLogger() != this) {
            return provider.getRootLogger().getEffectiveLevel();
        }
        return level;
    }

    /**
     * Appends the record to every handler unless it is less severe than the effective level.
     */
    public void log(LogLevel recordLevel, String message, Throwable t) {
        LogLevel effective = getEffectiveLevel();
        // Ordinals run from FATAL 0 to TRACE 5: with effective WARN (2), INFO (3) is dropped and
        // ERROR (1) passes; a null effective level drops everything.
        if (effective == null || recordLevel.compareTo(effective) > 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (LogSink handler : handlers) {
            handler.append(name, message, now, recordLevel, message, t);
        }
    }

    /**
     * Clears this logger's level and closes and removes the shared handlers.
     */
    public void reset() {
        level = null;
        for (LogSink handler : handlers) {
            handler.close();
        }
        handlers.clear();
    }
}
