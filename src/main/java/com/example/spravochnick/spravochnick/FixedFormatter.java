/*
 * A formatter that ignores every record field and returns whatever string was last passed to
 * write, starting from an empty string.
 */
package com.example.spravochnick.spravochnick;

/** Formatter that always returns the last written value. */
public final class FixedFormatter implements LogPrinter {

	public String value = "";

	@Override
	public final void write(String value) {
		this.value = value;
	}

	@Override
	public final String formatRecord(final String logger, final String message, final long time,
			final LogLevel level, final Object payload, final Throwable throwable) {
		return value;
	}

}
