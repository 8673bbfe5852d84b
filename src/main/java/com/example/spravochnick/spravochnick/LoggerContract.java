package com.example.spravochnick.spravochnick;

/**
 * Where loggers come from.
 */
public interface LoggerContract {

    /** The root logger. */
    Logger getRootLogger();

    /** The logger for a dotted name; the same name gives the same logger. */
    Logger getLogger(String name);

    /** Drops every logger below the root and resets the root. */
    void shutdown();
}
