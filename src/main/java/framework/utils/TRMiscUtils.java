package framework.utils;

import java.io.Closeable;

/**
 * Small helpers for worker threads.
 */
public class TRMiscUtils {

	/**
	 * Same as TRResourceUtils.closeQuietly.
	 */
	public static void closeQuietly(Closeable closeable) {
		TRResourceUtils.closeQuietly(closeable);
	}

	/**
	 * Sleeps for the given milliseconds. An interrupt only ends the sleep early; it is not passed
	 * on, because the polling loops that call this check their own flags instead.
	 */
	public static void msleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// ignore
		}
	}
}
