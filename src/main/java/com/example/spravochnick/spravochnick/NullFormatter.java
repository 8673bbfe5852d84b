package com.example.spravochnick.spravochnick;

/** Formatter that ignores the format and returns the message text. */
public final class NullFormatter implements LogPrinter {

	@Override
	public final void write(String format) {
	}

	@Override
	public final String formatRecord(final String logger, final String format, final long time,
			final LogLevel level, final Object msg, final Throwable throwable) {
		// A null message gives an empty string. The format, time, level and throwable are dropped.
		return (msg == null) ? "" : msg.toString();
	}

}
