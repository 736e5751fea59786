package com.dralatro.gleaner.function;

import android.os.SystemClock;

/** App-wide guard against repeated taps: a second tap within the interval counts as a repetition. */
public class RepetitionGlobalManager {
	private static final long INTERVAL_MS = 500;
	private static long sLastTime;

	/** True when the previous call was less than INTERVAL_MS ago; each call starts a new interval. */
	public static synchronized boolean isRepetition() {
		long now = SystemClock.elapsedRealtime();
		boolean repetition = sLastTime != 0 && now - sLastTime < INTERVAL_MS;
		sLastTime = now;
		return repetition;
	}
}
