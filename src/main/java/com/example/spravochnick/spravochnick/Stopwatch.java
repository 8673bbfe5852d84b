package com.example.spravochnick.spravochnick;

/**
 * The <code>Stopwatch</code> class supports millisecond measurements of elapsed time. The stopwatch can be started, stopped and reset.
 * Starting the stopwatch begins a new timing period.
 */
final class Stopwatch
{
	/** Flag indicating the stopwatch has been started */
	private boolean running;
	/** Start time of the last running period */
	private long startMillis;
	/** Stop time of the last stopped period */
	private long stopMillis;
	/** Elapsed time. For a running timer, this is the elapsed time up to now. For a stopped timer, this is the length of the last run period. */
	private long elapsedMillis;

	/**
	 * Calling start again while running restarts the period from now. The earlier elapsed time is
	 * not kept.
	 */
	public final synchronized void start()
	{
		startMillis = System.currentTimeMillis();
		running = true;
	}

	public final synchronized long getElapsedMillis()
	{
		// While stopped, this returns the length of the last run period without reading the clock.
		if (running)
			elapsedMillis = System.currentTimeMillis() - startMillis;

		return elapsedMillis;
	}

	public final synchronized long stop()
	{
		stopMillis = System.currentTimeMillis();
		elapsedMillis = stopMillis - startMillis;
		running = false;
		return elapsedMillis;
	}

	public final synchronized void reset()
	{
		// While running, a reset starts a new period from now. While stopped, it sets every
		// timestamp to zero.
		if (running) 
			startMillis = System.currentTimeMillis();
		else
			startMillis = 0;
		stopMillis = 0;
		elapsedMillis = 0;
	}

	@Override
	public final String toString()
	{
		return String.valueOf(getElapsedMillis());
	}

}
