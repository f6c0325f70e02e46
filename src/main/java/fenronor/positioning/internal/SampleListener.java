/*
 * Receives timestamped int samples; ActivityRecognitionClient sends nine activity confidences per
 * call.
 */
package fenronor.positioning.internal;

public interface SampleListener {
	void onSample(long sysTime, int[] sample);
}
