package fenronor.positioning.internal;

/**
 * Clock that returns the current wall-clock time in milliseconds.
 *
 */
public final class WallClock implements Clock {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getElapsedTime() {
		return System.currentTimeMillis();
	}

}
