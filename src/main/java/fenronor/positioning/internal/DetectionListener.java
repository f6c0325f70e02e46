/*
 * Detector callbacks; ActivityDetector calls onTriggered at most once per instance.
 */
package fenronor.positioning.internal;

public interface DetectionListener {
	void onTriggered();

	void onStable();
}
