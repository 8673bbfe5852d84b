package com.example.spravochnick.spravochnick;

import java.io.IOException;

/**
 * Base log sink that holds an error handler and a closed flag.
 */
public abstract class AbstractAppender implements LogSink {

    /**
     * Defaults to a LogLineFormatter until a handler is set.
     */
    protected ErrorHandler errorHandler = new LogLineFormatter();
    /**
     * Subclasses set this flag; isClosed only reads it.
     */
    protected boolean closed;
    /**
     * A new sink is enabled and formats with a LogLineFormatter until configure says otherwise.
     */
    public boolean enabled = true;
    protected LogPrinter formatter = new LogLineFormatter();

    @Override
    public void configure(AppenderConfig config) {
        enabled = config.enabled;
        formatter = config.formatter;
    }


    /**
     * No null check, so a null handler is stored as given.
     */
    @Override
    public final void setErrorHandler(ErrorHandler errorHandler) throws IllegalArgumentException {
        // pointer assignment is an atomic operation
        this.errorHandler = errorHandler;
    }

    @Override
    public final ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public final boolean isClosed() {
        return closed;
    }

    @Override
    public abstract void close();

    @Override
    public abstract void flush() throws IOException;

    @Override
    public abstract void rollOver() throws IOException;

    @Override
    public abstract void append(String logger, String message, long time, LogLevel level, Object payload, Throwable throwable);

}
