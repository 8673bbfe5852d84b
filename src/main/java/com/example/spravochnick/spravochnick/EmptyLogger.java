/*
 * A LogPrinter that outputs nothing: formatRecord reduces a record to the level's text, and write
 * discards whatever record it is given.
 */
package com.example.spravochnick.spravochnick;

/**
 * Пустая реализация logger для android
 */
public final class EmptyLogger implements LogPrinter {
    // Методы
    @Override
    public final String formatRecord(String loggerName, String message, long timestamp, LogLevel level, Object thread, Throwable throwable) {
        // Stays empty when level is null; the name, message, timestamp, thread and throwable
        // arguments are never used.
        String result = "";
        if (level != null) {
            result = level.toString();
        }
        return result;
    }
    
    @Override
    public final void write(String record) {
    }    
}
