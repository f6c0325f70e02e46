package fenronor.pd.service.accelerometerlabeling;

import fenronor.pd.internal.TrackPoint;
import fenronor.positioning.internal.LabelPreferences;
import fenronor.positioning.internal.LocationSample;
import fenronor.positioning.internal.SensorReadingMap;
import fenronor.positioning.internal.StateListener;
import fenronor.positioning.internal.TrackRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Records accelerometer samples while activity recognition is confident and stable about an activity not yet
 * recorded, and hands them on labeled with that activity.
 */
public class AccelerometerLabelingImpl implements TrackRecorder {

    public interface LabelingListener {
        void onSamplesLabeled(List<LocationSample> samples, Label label);
    }

    public enum ActivationMode {
        MANUAL, AUTOMATIC
    }

    private static final int MIN_CONFIDENCE = 75;
    private static final int REQUIRED_COUNT = 3;
    private static final long WINDOW_MILLIS = 60000L;
    private static final long RECORD_MILLIS = 60000L;

    private final LabelingListener listener;
    private final LabelPreferences preferences;
    private final StateListener stateListener;
    private final SensorReadingMap sensors;
    private TrackPoint output;
    private final List<LocationSample> samples = new ArrayList<LocationSample>();
    private Label label;
    private boolean active;
    private long startTime;

    public AccelerometerLabelingImpl(LabelingListener listener, LabelPreferences preferences, StateListener stateListener,
            TrackPoint output, SensorReadingMap sensors) {
        this.listener = listener;
        this.preferences = preferences;
        this.stateListener = stateListener;
        this.output = output;
        this.sensors = sensors;
    }

    /** Starts recording once the activity chosen for labeling is stable. */
    @Override
    public void start() {
        if (!active && label != null && stateListener.isReady()) {
            samples.clear();
            active = true;
        }
    }

    /** Ends the recording and hands the samples on. */
    @Override
    public void stop() {
        if (active) {
            active = false;
            if (!samples.isEmpty()) {
                listener.onSamplesLabeled(new ArrayList<LocationSample>(samples), label);
            }
            discard();
        }
    }

    private void discard() {
        active = false;
        samples.clear();
        label = null;
        stateListener.reset();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setOutput(TrackPoint output) {
        this.output = output;
    }

    @Override
    public void recordSample(LocationSample sample, long timestamp) {
        if (!active) {
            return;
        }
        if (samples.isEmpty()) {
            startTime = timestamp;
        }
        samples.add(sample);
        if (timestamp - startTime >= RECORD_MILLIS) {
            stop();
        }
    }

    /** Chooses a confident activity not yet recorded, or drops a recording whose activity is no longer confident. */
    @Override
    public void setActivations(long timestamp, int[] activations) {
        if (label != null) {
            if (activations[label.ordinal()] < MIN_CONFIDENCE) {
                discard();
            }
            return;
        }
        Label[] labels = Label.values();
        for (int i = 0; i < activations.length && i < labels.length; i++) {
            if (activations[i] >= MIN_CONFIDENCE && !preferences.prefs.getBoolean(labels[i].name(), false)) {
                label = labels[i];
                stateListener.onActivity(MIN_CONFIDENCE, REQUIRED_COUNT, WINDOW_MILLIS);
                return;
            }
        }
    }
}
