/*
 * Defines a log sink in two steps. formatRecord turns a tag, message, timestamp, level, payload
 * and throwable into text, and write outputs that text.
 */
package com.example.spravochnick.spravochnick;

public interface LogPrinter {

    /**
     * Форматирует запись лога для вывода
     */
    String formatRecord(final String tag,
                        final String msg,
                        final long timestamp,
                        final LogLevel level,
                        final Object payload,
                        final Throwable throwable);

    /**
     * Выводит сформированную запись лога
     */
    void write(String formattedRecord);
}
