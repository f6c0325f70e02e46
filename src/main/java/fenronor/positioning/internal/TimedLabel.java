/*
 * A label string paired with a timestamp; the fields default to null and 0.
 */
package fenronor.positioning.internal;

public final class TimedLabel {
	public long timestamp;
	public String label;
}
