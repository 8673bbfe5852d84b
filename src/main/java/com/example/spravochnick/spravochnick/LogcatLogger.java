/*
 * Sends log records to Android logcat, with nothing to flush, close or size. append drops records
 * while the inherited enabled flag is off or no formatter is set, and rollOver only turns that
 * flag back on.
 */
package com.example.spravochnick.spravochnick;

import android.util.Log;

import java.io.IOException;

/**
 * A simple Logger which writes messages to the Android logcat facility.
 */
public final class LogcatLogger extends AbstractAppender
{
	@Override
	public final void close()
	{
	}

	@Override
	public final void append(String name, String message, long timestamp, LogLevel level, Object payload, Throwable t)
	{
		if (!enabled || formatter == null)
			return;

		// FATAL and ERROR go to Log.e, WARN to Log.w, INFO to Log.i, DEBUG and TRACE to Log.d; the
		// record's name is the logcat tag and any other level is dropped.
		switch (level)
		{
		case FATAL:
		case ERROR:
			Log.e(name, formatter.formatRecord(name, message, timestamp, level, payload, t));
			break;
		case WARN:
			Log.w(name, formatter.formatRecord(name, message, timestamp, level, payload, t));
			break;
		case INFO:
			Log.i(name, formatter.formatRecord(name, message, timestamp, level, payload, t));
			break;
		case DEBUG:
		case TRACE:
			Log.d(name, formatter.formatRecord(name, message, timestamp, level, payload, t));
			break;
		default:
			break;
		}
	}

	@Override
	public final void rollOver() throws IOException
	{
		enabled = true;
	}

	@Override
	public final void flush() throws IOException
	{
	}

	@Override
	public final long getLimit()
	{
		return -1;
	}

}
