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
    private final AccelerometerLabelingImpl.LabelingListener labelingListener = this;
    private final StateListener stateListener = this;
    public final DetectionListener detectionListener = this;
    public final SampleListener sampleListener = this;

    public final ProviderHolder labelingFile;
    public final LabelPreferences preferences;

    public final TrackRecorder labelingImpl;
    public final LocationFileStore labelFileWriter;
    public LocationSourceHub taskRunner;

    public AccelerometerLabelStore(Context context, LocationSourceHub source, LocationRecord record) {
        this.labelingFile = new ProviderHolder(source);
        this.taskRunner = source;
        this.preferences = new LabelPreferences(context);

        this.labelingImpl = new AccelerometerLabelingImpl(this.labelingListener, this.preferences, this.stateListener, record, this.taskRunner.settings);

        this.labelFileWriter = new LocationFileStore(context);
        source.runAndAwait(new FutureTask<>(new FiClosure2(source, this.sampleListener, record.timeOffset)));
    }

    @Override
    public final void onDetection(int first, int second, long time) {
        LocationSourceHub runner = this.taskRunner;
        DetectionListener listener = this.detectionListener;
        runner.runAndAwait(new FutureTask<>(new FiClosure8(runner, listener, first, second, time)));
    }

    @Override
    public final void onSamplesLabeled(List<LocationSample> samples, Label label) {
        SharedPreferences.Editor editor = this.preferences.prefs.edit();
        editor.putBoolean(label.name(), true);
        editor.commit();
        LocationFileStore fileStore = this.labelFileWriter;
        String serialized = LocationFileStore.serialize(samples, label, AccelerometerLabelingImpl.ActivationMode.MANUAL);

        try {
            OutputStream stream = fileStore.context.openFileOutput(LocationFileStore.decryptString('\u0adb', 16, 14).intern(), 32768);
            Writer writer = new OutputStreamWriter(stream);
            writer.write(serialized);
            writer.close();
            stream.close();
        } catch (IOException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, LocationFileStore.decryptString('\u85d2', 38, 222).intern(), e.getMessage());
        }

    }

    @Override
    public final void onStart() {
        this.labelingImpl.start();
    }

    @Override
    public final void onActivations(long time, int[] activations) {
        this.labelingImpl.setActivations(time, activations);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDetectionReset() {
        LocationSourceHub runner = this.taskRunner;
        DetectionListener listener = this.detectionListener;
        runner.runAndAwait(new FutureTask<>(new FiClosure11(runner, listener)));
    }

    @Override
    public final boolean isProximityNear() {
        return ((ProximityReading) this.taskRunner.settings.sensors.get(SensorType.PROXIMITY)).isNear;
    }
}
