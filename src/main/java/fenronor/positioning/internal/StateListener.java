package fenronor.positioning.internal;

public interface StateListener {
	void onActivity(int confidence, int type, long timestamp);

	boolean isReady();

	void reset();
}
