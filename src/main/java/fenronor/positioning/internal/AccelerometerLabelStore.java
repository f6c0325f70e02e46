/*
 * Links an accelerometer labeling component to a provider hub. The constructor builds the label
 * preferences, the labeling implementation and a file store, then registers this object for
 * activity-recognition samples through a task handed to the hub's runAndAwait. Incoming samples
 * pass their activations to the labeling implementation, and a trigger starts it. When samples are
 * labeled, the label is flagged in preferences and the serialized samples are appended to a
 * private file. Adding and removing the activity-detection listener both go through hub tasks.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.accelerometerlabeling.AccelerometerLabelingImpl;
import fenronor.pd.service.accelerometerlabeling.Label;
import fenronor.pd.service.sensors.SensorType;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.FutureTask;

public final class AccelerometerLabelStore implements StateListener, DetectionListener, SampleListener, AccelerometerLabelingImpl.LabelingListener {
    /**
     * All four listener fields hold this same instance, so one object can be passed separately in
     * each interface role.
     */
    private final AccelerometerLabelingImpl.LabelingListener labelingListener = this;
    private final StateListener stateListener = this;
    public final DetectionListener detectionListener = this;
    public final SampleListener sampleListener = this;

    public final ProviderHolder labelingFile;
    public final LabelPreferences preferences;

    public final TrackRecorder labelingImpl;
    public final LocationFileStore labelFileWriter;
    public ProviderHub taskRunner;

    public AccelerometerLabelStore(Context context, ProviderHub source, TrackPoint record) {
        this.labelingFile = new ProviderHolder(source);
        this.taskRunner = source;
        this.preferences = new LabelPreferences(context);

        // taskRunner is assigned above because its settings are read here.
        this.labelingImpl = new AccelerometerLabelingImpl(this.labelingListener, this.preferences, this.stateListener, record, this.taskRunner.settings);

        this.labelFileWriter = new LocationFileStore(context);
        source.runAndAwait(new FutureTask<>(new AddActivityRecognitionListener(source, this.sampleListener, record.timeOffset)));
    }

    @Override
    public final void onActivity(int first, int second, long time) {
        ProviderHub runner = this.taskRunner;
        DetectionListener listener = this.detectionListener;
        runner.runAndAwait(new FutureTask<>(new AddActivityDetectionListener(runner, listener, first, second, time)));
    }

    @Override
    public final void onSamplesLabeled(List<LocationSample> samples, Label label) {
        SharedPreferences.Editor editor = this.preferences.prefs.edit();
        // The label's enum name becomes a boolean key set to true, so every label that has been
        // saved once stays marked; commit writes synchronously before the file append.
        editor.putBoolean(label.name(), true);
        editor.commit();
        LocationFileStore fileStore = this.labelFileWriter;
        String serialized = LocationFileStore.serialize(samples, label, AccelerometerLabelingImpl.ActivationMode.MANUAL);

        try {
            // MODE_APPEND keeps earlier batches, so each call adds its serialized text to the end
            // of the same file.
            OutputStream stream = fileStore.context.openFileOutput(LocationFileStore.decodeString('\u0adb', 16, 14).intern(), Context.MODE_APPEND);
            Writer writer = new OutputStreamWriter(stream);
            writer.write(serialized);
            writer.close();
            stream.close();
        } catch (IOException e) {
            // The failure is logged but not rethrown, so the preference flag set above stays even
            // when the append fails.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, LocationFileStore.decodeString('\u85d2', 38, 222).intern(), e.getMessage());
        }

    }

    @Override
    public final void onTriggered() {
        this.labelingImpl.start();
    }

    @Override
    public final void onSample(long time, int[] activations) {
        this.labelingImpl.setActivations(time, activations);
    }

    @Override
    public final void onStable() {
    }

    @Override
    public final void reset() {
        ProviderHub runner = this.taskRunner;
        DetectionListener listener = this.detectionListener;
        runner.runAndAwait(new FutureTask<>(new RemoveActivityDetectionListener(runner, listener)));
    }

    @Override
    public final boolean isReady() {
        // Requires the readings map to hold a ProximityReading under PROXIMITY; the device counts
        // as ready only while that reading is near.
        return ((ProximityReading) this.taskRunner.settings.readings.get(SensorType.PROXIMITY)).isNear;
    }
}
