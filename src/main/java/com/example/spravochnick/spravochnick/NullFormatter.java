package com.example.spravochnick.spravochnick;

/** Formatter that returns the payload's text. */
public final class NullFormatter implements LogPrinter {

	@Override
	public final void write(String record) {
	}

	@Override
	public final String formatRecord(final String logger, final String message, final long time,
			final LogLevel level, final Object payload, final Throwable throwable) {
		// A null payload gives an empty string. The message, time, level and throwable are dropped.
		return (payload == null) ? "" : payload.toString();
	}

}
