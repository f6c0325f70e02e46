package fenronor.positioning.internal;

/**
 * Clock that returns the current wall-clock time in milliseconds.
 *
 */
public final class SystemClock2 implements Clock {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getElapsedTime() {
		return System.currentTimeMillis();
	}

}
