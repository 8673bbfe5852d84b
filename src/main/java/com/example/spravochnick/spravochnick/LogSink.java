/*
 * Logger calls append on every registered sink for each record that passes its level check, and
 * close on each one when reset runs.
 */
package com.example.spravochnick.spravochnick;

import java.io.IOException;

/**
 * A destination for log records.
 */
public interface LogSink {

    void setErrorHandler(ErrorHandler errorHandler) throws IllegalArgumentException;

    ErrorHandler getErrorHandler();

    boolean isClosed();

    void close();

    void flush() throws IOException;

    void rollOver() throws IOException;

    void append(String logger, String message, long time, LogLevel level, Object payload, Throwable throwable);

    long getLimit();

    void configure(AppenderConfig config);
}
