package fenronor.positioning.internal;

import fenronor.pd.internal.*;

public interface TrackRecorder {
	void start();

	void stop();

	boolean isActive();

	void setOutput(TrackPoint output);

	void recordSample(LocationSample sample, long timestamp);

	void setActivations(long timestamp, int[] activations);
}
